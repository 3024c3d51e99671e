/*
 * Contract for a closable, indexed collection of IImage items, with lookup by position, Uri or
 * item, removal, and a map of bucket ids.
 */
package com.zalnovex.yhfreshmarket.ui.widget.wavefar.camera.gallery;

import android.net.Uri;

import java.util.HashMap;

public interface IImageList {

    int getCount();
    public boolean isEmpty();
    public int getImageIndex(IImage image);
    public IImage getImageForUri(Uri uri);
    public HashMap<String, String> getBucketIds();

    public IImage getImageAt(int i);

    public boolean removeImage(IImage image);

    public boolean removeImageAt(int i);

    public void close();

}
