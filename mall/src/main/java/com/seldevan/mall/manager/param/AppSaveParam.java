/*
 * Carries app and device details (identify, version, system, device, devicetoken) as plain strings
 * on top of the shared BaseParam fields. Each field is public and also has a matching getter and
 * setter, so reading the field directly or through its accessor gives the same value.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

public class AppSaveParam extends BaseParam {
    public String identify;
    public String version;
    public String system;
    public String device;
    public String devicetoken;
    /**
     * The no-argument constructor does nothing, so every field stays null until a setter or a
     * direct assignment fills it.
     */
    public AppSaveParam(){

    }

    public String getDevice() {
        return device;
    }

    public String getDevicetoken() {
        return devicetoken;
    }

    public String getIdentify() {
        return identify;
    }

    public String getSystem() {
        return system;
    }

    public String getVersion() {
        return version;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
