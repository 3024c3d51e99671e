// Stand-in for the Qiyu customer-service SDK: SDK options.
package com.qiyukf.unicorn.api;

public class YSFOptions {
}
