/*
 * Declares a list of IImage entries that can be looked up by position or Uri, mapped back to an
 * index, removed and closed, with bucket ids.
 */
package com.zalnovex.yhglobal.ui.common.crop.gallery;

import android.net.Uri;

import java.util.HashMap;

public interface IImageList {
	public HashMap<String,String> getBucketIds();
	public int getCount();
	public IImage getImageAt(int position);
	public IImage getImageForUri(Uri uri);
	public int getImageIndex(IImage image);

	public boolean removeImage(IImage image);
	public boolean removeImageAt(int i);

	public void close();

	public boolean isEmpty();
}
