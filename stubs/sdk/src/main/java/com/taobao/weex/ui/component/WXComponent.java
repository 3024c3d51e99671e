// Stand-in for the Weex SDK: a rendered component.
package com.taobao.weex.ui.component;

public class WXComponent {
}
