// Stand-in for the Qiyu customer-service SDK: the image loader the SDK would use.
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}
