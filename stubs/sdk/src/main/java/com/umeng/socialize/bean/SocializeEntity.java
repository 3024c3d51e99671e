// Stand-in for the Umeng social SDK (4.x): the shared entity reported with a share result.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
