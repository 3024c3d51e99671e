/*
 * Configures the Universal Image Loader singleton once and hands out DisplayImageOptions for
 * different placeholder styles. The private constructor runs initImageLoader, so the first
 * getInstance call initialises the library and later calls reuse it. The parameterless getters
 * build their options on first use and keep them in fields. The int overloads build a new options
 * object on every call, with -1 selecting a default placeholder. Every options object built here
 * caches in memory and on disk and decodes as RGB_565.
 */
package com.zalnovex.yhfreshmarket.manager;

import android.graphics.Bitmap;

import com.seldevan.mall.R;
import com.zalnovex.yhfreshmarket.app.Config;
import com.zalnovex.yhfreshmarket.app.MyApplication;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class ImageLoaderManager{

	private static ImageLoaderManager sImageLoaderManager = null; 
	
	private DisplayImageOptions mDefaultOption = null;
	private DisplayImageOptions mDefaultFlagOption = null;
	private DisplayImageOptions mDefaultRoundedOption = null;
	private DisplayImageOptions mDefaultCommentsOption = null;	//评论图片专用
	private DisplayImageOptions mDefaultNoImgaeOption = null;	//无默认显示图片
	public static ImageLoaderManager getInstance(){
		if(sImageLoaderManager == null){
			sImageLoaderManager = new ImageLoaderManager();
		}
		return sImageLoaderManager;
	}
	
	private ImageLoaderManager(){
		initImageLoader();
	}
	
	private void initImageLoader(){
		// The cache directory is Config.IMAGE_CACHE_DIR inside the app's own storage.
		File cacheDir = StorageUtils.getOwnCacheDirectory(MyApplication.getInstance(), Config.IMAGE_CACHE_DIR);
		
		// Defaults used by any display call that passes no options of its own.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
        	 
		LruDiscCache diskCache = null;
		try {
			// 50 * 1024 * 1024 is 52,428,800 bytes, the 50 MB limit for the disk cache.
			diskCache = new LruDiscCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024);
		} catch (IOException e) {
			// Leaves the default disk cache in place, which diskCacheSize also caps.
		}
		// Two minimum-priority threads with LIFO order, so the most recently requested images load
		// first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(MyApplication.getInstance())
				.threadPoolSize(2)
				.threadPriority(Thread.MIN_PRIORITY)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSizePercentage(10)
				.diskCache(diskCache)
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值      
        		.defaultDisplayImageOptions(defaultOptions)
				.build();
				// Must run before any ImageLoader display call; here it happens when getInstance
				// first constructs this class.
				ImageLoader.getInstance().init(config);
	}
	 
	public DisplayImageOptions getOption(){
		if(mDefaultOption == null){
			// -1 selects the default_product drawable as the loading, empty-URI and failure
			// placeholder.
			mDefaultOption = getOption(-1);
		}
		return mDefaultOption;
	}
	public DisplayImageOptions getFlagOption(){
		if(mDefaultFlagOption == null){
			// -1 maps to the transparent colour resource, so flag images show nothing until they
			// load.
			mDefaultFlagOption = getFlagOption(-1);
		}
		return mDefaultFlagOption;
	}
	
	public DisplayImageOptions getRoundedOption(){
		if(mDefaultRoundedOption == null){
			mDefaultRoundedOption = getRoundedOption(-1);
		}
		return mDefaultRoundedOption;
	}
	public DisplayImageOptions getCommentsOption(){
		if(mDefaultCommentsOption == null){
			// Comment images use the flag style, with power-of-2 sampling, but with avatar_default
			// as the placeholder.
			mDefaultCommentsOption = getFlagOption(R.drawable.avatar_default);
		}
		return mDefaultCommentsOption;
	}
	public DisplayImageOptions getOption(int resID) {
		if (resID== -1) {
			resID = R.drawable.default_product;
		}

		// Unlike the other styles, IN_SAMPLE_INT lets the decoder shrink an image by any whole
		// factor, such as 3, not only 2, 4 or 8.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(resID)
				.showImageForEmptyUri(resID)
				.showImageOnFail(resID)
				// 圖片缓存到本地设置成true (手机内存中的缓存)
				.cacheInMemory(true)
				.cacheOnDisk(true) // 图片缓存到SD卡设置成true
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片的显示比例
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return options;

	}
	
	public DisplayImageOptions getFlagOption(int resID) {
		if (resID== -1) {
			resID = R.color.transparent;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(resID)
				.showImageForEmptyUri(resID)
				.showImageOnFail(resID)
				// 圖片缓存到本地设置成true (手机内存中的缓存)
				.cacheInMemory(true)
				.cacheOnDisk(true) // 图片缓存到SD卡设置成true
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片的显示比例
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return options;

	}
    	
	public DisplayImageOptions getRoundedOption(int resID){
		if (resID== -1) {
			resID = R.drawable.default_product;
		}
		// RoundedBitmapDisplayer(15) draws the bitmap with a corner radius of 15 pixels. This
		// overload builds a new object on each call; only the parameterless getter reuses one.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(resID)
				.showImageForEmptyUri(resID)
				.showImageOnFail(resID)
				// 圖片缓存到本地设置成true (手机内存中的缓存)
				.cacheInMemory(true)
				.cacheOnDisk(true) // 图片缓存到SD卡设置成true
				.displayer(new RoundedBitmapDisplayer(15))
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片的显示比例
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return options;
		
	}
    public DisplayImageOptions getOptionNoDefaultImage(){
        if(mDefaultNoImgaeOption == null){
            // No placeholder resources are set for loading, an empty URI or a failure.
            mDefaultNoImgaeOption = new DisplayImageOptions.Builder()
                    // 圖片缓存到本地设置成true (手机内存中的缓存)
                    .cacheInMemory(true)
                    .cacheOnDisk(true) // 图片缓存到SD卡设置成true
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片的显示比例
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return mDefaultNoImgaeOption;
    }
    
}
