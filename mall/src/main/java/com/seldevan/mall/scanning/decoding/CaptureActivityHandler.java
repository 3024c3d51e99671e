/*
 * Runs the decode loop for the scan screen. The constructor configures the reader, starts a worker
 * thread and requests one preview frame. Each frame is decoded on the worker, and the outcome is
 * posted back to the main thread. There, a found code goes to CaptureActivity; otherwise the next
 * frame is requested. Only one frame is in flight at a time, so the shared reader is never used by
 * two decodes at once. The running flag, read across threads, stops the loop after a result or
 * after quitSynchronously.
 */
package com.seldevan.mall.scanning.decoding;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.seldevan.mall.activitys.camera.CaptureActivity;
import com.seldevan.mall.scanning.camera.ScanFrameManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/** Decodes camera preview frames on a worker thread until a code is found; the text goes to
 * CaptureActivity.handleDecode on the main thread. */
public class CaptureActivityHandler extends Handler implements Camera.PreviewCallback {
	private final CaptureActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread worker = new HandlerThread("decode");
	private final Handler decoder;
	/**
	 * volatile because it is read in the preview callback and on the worker, and written on the
	 * main thread.
	 */
	private volatile boolean running = true;

	public CaptureActivityHandler(Context context, Vector<BarcodeFormat> formats, String characterSet) {
		super(Looper.getMainLooper());
		// The context must be a CaptureActivity; any other context throws ClassCastException here.
		this.activity = (CaptureActivity) context;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// An empty or null format list adds no hint, so the reader tries every format it supports.
		if (formats != null && !formats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		worker.start();
		decoder = new Handler(worker.getLooper());
		ScanFrameManager.getInstance().requestFrame(this);
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		// The size is read when each frame arrives, because the luminance source needs the frame's
		// width and height. A closed camera gives null and the frame is dropped. No next frame is
		// requested then, so the loop ends.
		final Camera.Size size = ScanFrameManager.getInstance().previewSize();
		if (!running || data == null || size == null) {
			return;
		}
		decoder.post(new Runnable() {
			public void run() {
				Result result = null;
				try {
					// The whole frame is used with no crop and no mirror flip; only the luminance
					// bytes of the YUV data are read.
					result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
							data, size.width, size.height, 0, 0, size.width, size.height, false))));
				} catch (Exception notFound) {
					// no code in this frame
				} finally {
					// reset runs whether decoding succeeded or threw, so no state carries over to
					// the next frame.
					reader.reset();
				}
				final Result found = result;
				post(new Runnable() {
					public void run() {
						// Checked again on the main thread, because quitSynchronously may have run
						// while the worker was decoding.
						if (!running) {
							return;
						}
						if (found != null) {
							// Cleared before the hand-off, so no later result can reach the
							// activity a second time.
							running = false;
							activity.handleDecode(found, null);
						} else {
							ScanFrameManager.getInstance().requestFrame(CaptureActivityHandler.this);
						}
					}
				});
			}
		});
	}

	public void quitSynchronously() {
		running = false;
		// Drops result callbacks already queued for the main thread. Quitting the worker's looper
		// discards decodes not yet started.
		removeCallbacksAndMessages(null);
		worker.quit();
	}
}
