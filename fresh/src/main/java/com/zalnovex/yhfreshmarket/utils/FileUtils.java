/*
 * Copies streams into files, takes file names from URLs, sums the sizes of directory trees and
 * empties directories, recursing over java.io.File.
 */
package com.zalnovex.yhfreshmarket.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /** Writes the stream to dir/name (dir made as needed) and closes the stream. */
    public static void saveFile(InputStream in, String dir, String name) throws IOException {
        File d = new File(dir);
        if (!d.exists() && !d.mkdirs()) throw new IOException("can't make " + dir);
        // Both streams close even when the copy fails, and an existing file is overwritten.
        try (InputStream i = in; OutputStream o = new FileOutputStream(new File(d, name))) {
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) o.write(buf, 0, n);
        }
    }

    /** The file name at the end of a URL, without its query. */
    public static String getDownfileName(String url) {
        // Example: /img/a/b.png?v=2 becomes b.png; a null URL gives an empty string, and text
        // without a slash is returned whole.
        String s = url == null ? "" : url.replaceAll("[?#].*$", "");
        return s.substring(s.lastIndexOf('/') + 1);
    }

    /** The size in bytes of a file or directory tree; the caller scales it to the unit it shows (unitType, 3 = MB). */
    public static double getFileOrFilesSize(String path, int unitType) {
        return size(new File(path));
    }

    private static long size(File f) {
        // A missing path is not a directory and has length 0; an unreadable directory, where
        // listFiles gives null, counts as 0.
        if (!f.isDirectory()) return f.length();
        long n = 0;
        File[] fs = f.listFiles();
        if (fs != null) for (File c : fs) n += size(c);
        return n;
    }

    /** Deletes everything inside the directory, keeping the directory. */
    public static void delAllFile(String path) {
        File[] fs = new File(path).listFiles();
        if (fs == null) return;
        for (File f : fs) {
            // Subdirectories are emptied first because delete() only removes an empty directory;
            // failed deletes are ignored.
            if (f.isDirectory()) delAllFile(f.getAbsolutePath());
            f.delete();
        }
    }
}
