/*
 * Keeps one process-wide holder of the device camera. The scan screen opens it on its preview
 * surface, CaptureActivityHandler then asks for frames one at a time, and the screen closes it
 * when leaving. Every instance method is synchronized, so opening, frame requests and closing from
 * different threads never interleave.
 */
package com.seldevan.mall.scanning.camera;

import android.app.Application;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/** The back camera for scanning: opened on a preview surface, hands out preview frames, closed after. */
public class ScanFrameManager {
	private static ScanFrameManager instance;
	private Camera camera;

	/**
	 * The Application argument is not used; init only makes sure the single instance exists, as
	 * getInstance also does.
	 */
	public static synchronized void init(Application app) {
		if (instance == null) {
			instance = new ScanFrameManager();
		}
	}

	public static synchronized ScanFrameManager getInstance() {
		if (instance == null) {
			instance = new ScanFrameManager();
		}
		return instance;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() opens the first back-facing camera and returns null when there is
			// none; that case is turned into an IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		}
	}

	/** Asks for one preview frame; null when the camera is closed. */
	public synchronized boolean requestFrame(Camera.PreviewCallback callback) {
		if (camera == null) {
			return false;
		}
		// One-shot: the callback fires for the next frame only, so the caller must ask again for
		// each further frame.
		camera.setOneShotPreviewCallback(callback);
		return true;
	}

	public synchronized Camera.Size previewSize() {
		return camera == null ? null : camera.getParameters().getPreviewSize();
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// Nulling the field lets a later openDriver open the camera again, and makes
			// requestFrame and previewSize report a closed camera.
			camera = null;
		}
	}
}
