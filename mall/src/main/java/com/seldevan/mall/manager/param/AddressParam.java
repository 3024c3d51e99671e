/*
 * Request parameters for member address calls. The fields are public and the setters only assign
 * them, so a value can be set either way.
 */
package com.seldevan.mall.manager.param;

import com.seldevan.mall.manager.param.base.BaseParam;

/** A member address to add/update/delete (and regionId for the self-pickup points of a region). */
public class AddressParam extends BaseParam {
    /**
     * areaInfo, selfId and regionId have no setter and are assigned directly.
     */
    public String addrId, name, firstname, addr, mobile, area, areaInfo, defAddr, self_id, selfId, regionId;

    public void setAddrId(String addrId) { this.addrId = addrId; }

    public void setName(String name) { this.name = name; }

    public void setFirstname(String firstname) { this.firstname = firstname; }

    public void setAddr(String addr) { this.addr = addr; }

    public void setMobile(String mobile) { this.mobile = mobile; }

    public void setArea(String area) { this.area = area; }

    public void setDefAddr(String defAddr) { this.defAddr = defAddr; }

    public void setSelf_id(String selfId) { this.self_id = selfId; }
}
