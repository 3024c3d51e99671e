// Stand-in for the Weex SDK: engine settings (adapters); none are used here.
package com.taobao.weex;

public class InitConfig {
}
