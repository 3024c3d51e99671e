// Stand-in for the Umeng social SDK: something that can be shared.
package com.umeng.socialize.media;

public interface UMediaObject {
}
