// Stand-in for the afinal-like HTTP helper under its renamed names (written from the callers; no vendor code).
package net.common.http.client;

import net.http.entity.mime.MultipartEntity;

import java.io.File;
import java.io.FileNotFoundException;

/** Multipart parameters that carry files. */
public class RequestParams extends MultipartEntity {
    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) throw new FileNotFoundException(String.valueOf(file));
        entries.put(key, file);
    }
}
