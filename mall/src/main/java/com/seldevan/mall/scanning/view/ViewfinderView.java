/*
 * Draws the scan overlay on every draw pass. The window's size and place come from the view's own
 * size alone, with no link to the camera frame. clearResultBitmap drops the image and asks for a
 * redraw.
 */
package com.seldevan.mall.scanning.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The scan frame over the camera preview: a darkened border around a square window (with the last
 * result image, if any). */
public class ViewfinderView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap resultBitmap;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The window side is two thirds of the shorter side, centred. For a 1080 x 1920 view, side
		// is 720, left is 180 and top is 600.
		int w = getWidth(), h = getHeight(), side = Math.min(w, h) * 2 / 3;
		int left = (w - side) / 2, top = (h - side) / 2;
		paint.setColor(0x60000000);
		// Four rectangles shade the area around the window: a top band, left and right strips, and
		// a bottom band. The window itself stays unshaded.
		canvas.drawRect(0, 0, w, top, paint);
		canvas.drawRect(0, top, left, top + side, paint);
		canvas.drawRect(left + side, top, w, top + side, paint);
		canvas.drawRect(0, top + side, w, h, paint);
		if (resultBitmap != null) {
			canvas.drawBitmap(resultBitmap, null, new android.graphics.Rect(left, top, left + side, top + side), paint);
		}
		// The border is drawn last, so it sits on top of any result image.
		paint.setColor(0xFF22C55E);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		canvas.drawRect(left, top, left + side, top + side, paint);
		// Style goes back to FILL because the same Paint shades the four rectangles on the next
		// draw.
		paint.setStyle(Paint.Style.FILL);
	}
}
