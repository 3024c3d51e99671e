/*
 * Holds every entry of the "me" page. There are two lists of entries plus three single entries,
 * all of the same nested type, so each one is described by an id, a name, a picture address and a
 * target page. Which entry is which is told by its id, as listed on the nested class.
 */
package com.zalnovex.yhglobal.bean.usercenter;

import java.io.Serializable;
import java.util.List;

/** The "me" page: member rights, member services, the member level, scan-to-pay and the wallet. */
public class PersonalMainEntity implements Serializable {
    public List<MemberRightsVosBean> memberRightsVos;
    public List<MemberRightsVosBean> memberServerVos;
    public MemberRightsVosBean memgerCers;
    public MemberRightsVosBean saoMa;
    public MemberRightsVosBean moneyPackage;

    /** One entry: its id (4 favourites, 5 addresses, 7 after-sales, 11 service, 12 feedback), name, picture and page. */
    public static class MemberRightsVosBean implements Serializable {
        public int id;
        public String name;
        public String imgUrl;
        public String targetUrl;
    }
}
