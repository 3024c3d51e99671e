/*
 * Reads the channel that Walle stored in the installed package; a null context, no channel, or one
 * Utils.isEmpty rejects (including the text "null") gives "official".
 */
package com.zalnovex.yhglobal.utils;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;

/** The distribution channel written into the package; "official" when it has none. */
public class ChannelUtils {
    public static String getChannel(Context context) {
        String channel = context == null ? null : WalleChannelReader.getChannel(context);
        return Utils.isEmpty(channel) ? "official" : channel;
    }
}
