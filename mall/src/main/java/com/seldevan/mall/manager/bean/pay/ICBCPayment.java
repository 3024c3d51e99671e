/*
 * Serializable bean of one bank's web-pay form, with a getter and a setter for each private field.
 * The caller copies each value into the form posted to url, and nothing is changed on the way.
 */
package com.seldevan.mall.manager.bean.pay;

/** ICBC web-pay form fields (posted to url). */
public class ICBCPayment implements java.io.Serializable {
    /**
     * merCert, merSignMsg and tranData are opaque strings: this bean neither builds, encodes nor
     * checks them.
     */
    private String clientType, interfaceName, interfaceVersion, merCert, merSignMsg, tranData, url;

    public String getClientType() { return clientType; }

    public void setClientType(String clientType) { this.clientType = clientType; }

    public String getInterfaceName() { return interfaceName; }

    public void setInterfaceName(String interfaceName) { this.interfaceName = interfaceName; }

    public String getInterfaceVersion() { return interfaceVersion; }

    public void setInterfaceVersion(String interfaceVersion) { this.interfaceVersion = interfaceVersion; }

    public String getMerCert() { return merCert; }

    public void setMerCert(String merCert) { this.merCert = merCert; }

    public String getMerSignMsg() { return merSignMsg; }

    public void setMerSignMsg(String merSignMsg) { this.merSignMsg = merSignMsg; }

    public String getTranData() { return tranData; }

    public void setTranData(String tranData) { this.tranData = tranData; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
