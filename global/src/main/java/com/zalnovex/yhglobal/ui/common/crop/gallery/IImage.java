package com.zalnovex.yhglobal.ui.common.crop.gallery;

/** One picture of an IImageList. */
public interface IImage {
}
