/*
 * Request parameters for managing an ID card. The setters only assign public fields, so each value
 * can be set either way.
 */
package com.seldevan.mall.manager.param.usidcard;

import com.seldevan.mall.manager.param.base.BaseParam;

/** An ID card to add, edit or delete: holder, number and the keys of its uploaded photos. */
public class UserIdCardParam extends BaseParam {
    /**
     * The photo keys refer to uploads made earlier; this class sends only the keys and never the
     * image data.
     */
    public String id, name, idCard, fronImgKey, reverseImgKey;

    public void setId(String id) { this.id = id; }

    public void setName(String name) { this.name = name; }

    public void setIdCard(String idCard) { this.idCard = idCard; }

    public void setFronImgKey(String key) { this.fronImgKey = key; }

    public void setReverseImgKey(String key) { this.reverseImgKey = key; }
}
