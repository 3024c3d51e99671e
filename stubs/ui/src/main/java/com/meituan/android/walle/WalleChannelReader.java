// Stand-in for the walle channel library (written from the callers and the APK signing-block format; no vendor code).
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the distribution channel written into the installed APK's signing block (entry id
 * 0x71777777, a JSON object with "channel"). Returns null when the APK carries none.
 */
public class WalleChannelReader {
    private static final int CHANNEL_ID = 0x71777777;

    public static String getChannel(Context context) {
        try {
            String json = readEntry(context.getApplicationInfo().sourceDir);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readEntry(String apk) throws Exception {
        if (apk == null) return null;
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            long len = f.length();
            // End of central directory: signature 0x06054b50, searched back over a comment of up to 64 KiB.
            for (long eocd = len - 22; eocd >= Math.max(0, len - 22 - 0xffff); eocd--) {
                if (readInt(f, eocd) != 0x06054b50) continue;
                long cd = readInt(f, eocd + 16) & 0xffffffffL;
                if (cd < 32) return null;
                byte[] magic = new byte[16];
                f.seek(cd - 16);
                f.readFully(magic);
                if (!"APK Sig Block 42".equals(new String(magic, StandardCharsets.US_ASCII))) return null;
                long size = readLong(f, cd - 24);
                long start = cd - size - 8;
                if (start < 0) return null;
                for (long p = start + 8; p < cd - 24; ) {
                    long entryLen = readLong(f, p);
                    int id = readInt(f, p + 8);
                    if (id == CHANNEL_ID) {
                        byte[] v = new byte[(int) (entryLen - 4)];
                        f.seek(p + 12);
                        f.readFully(v);
                        return new String(v, StandardCharsets.UTF_8);
                    }
                    if (entryLen <= 0) return null;
                    p += 8 + entryLen;
                }
                return null;
            }
            return null;
        }
    }

    private static int readInt(RandomAccessFile f, long pos) throws Exception {
        byte[] b = new byte[4];
        f.seek(pos);
        f.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static long readLong(RandomAccessFile f, long pos) throws Exception {
        byte[] b = new byte[8];
        f.seek(pos);
        f.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getLong();
    }
}
