package com.zalnovex.yhfreshmarket.ui.widget.wavefar.camera.gallery;

/** One image of an IImageList. */
public interface IImage {
}
