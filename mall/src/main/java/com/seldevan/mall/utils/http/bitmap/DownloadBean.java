/*
 * Plain holder of two public URL fields, with no checks.
 */
package com.seldevan.mall.utils.http.bitmap;

/** An image to load: its small (thumbnail) and big URLs. */
public class DownloadBean {
    public String smallBitmapUrl, bigBitmapUrl;
}
