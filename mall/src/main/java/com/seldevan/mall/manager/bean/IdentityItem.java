/*
 * Plain serializable record with no logic. The full idCard and the masked mIdCard are kept side by
 * side, with the photos held as both URLs and keys.
 */
package com.seldevan.mall.manager.bean;

import java.io.Serializable;

/** A buyer's ID card for cross-border orders: name, number (masked mIdCard), photos and the recognised details. */
public class IdentityItem implements Serializable {
    public long id;
    public String name, realName, idCard, mIdCard;
    public String frontImg, reverseImg, frontImgKey, reverseImgKey;
    public String identityID, idNumber, address, birthday, expireDate, issuedBy, modifiedDate, nation, sex;
    /** "1" when the server wants the card edited (editReason says why). */
    public String needEdit, editReason;
    public boolean disabled, selected;
}
