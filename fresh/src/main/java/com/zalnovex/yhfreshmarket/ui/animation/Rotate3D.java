/*
 * A view animation that, on every frame, turns the view about the Y axis by an angle moved from
 * fromDegrees toward toDegrees and pushes it along Z. The Camera is created in initialize, which
 * the animation framework calls before the first applyTransformation.
 */
package com.zalnovex.yhfreshmarket.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Turns a view about its vertical axis through the centre point, at a depth. */
public class Rotate3D extends Animation {
    private final float mFrom, mTo, mCenterX, mCenterY, mDepthZ;
    private final boolean mReverse;
    private Camera mCamera;

    public Rotate3D(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        mFrom = fromDegrees;
        mTo = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mReverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float t, Transformation tr) {
        Matrix m = tr.getMatrix();
        mCamera.save();
        // Not reversed, the depth shrinks from depthZ to 0 as t runs from 0 to 1; reversed, it
        // grows from 0 to depthZ.
        mCamera.translate(0, 0, mReverse ? mDepthZ * t : mDepthZ * (1 - t));
        // For example, from 0 to 90 at t = 0.5 gives 45 degrees.
        mCamera.rotateY(mFrom + (mTo - mFrom) * t);
        mCamera.getMatrix(m);
        mCamera.restore();
        // The centre is moved to the origin before the camera matrix and back after it, so the
        // turn is about (centerX, centerY) and not the top-left corner.
        m.preTranslate(-mCenterX, -mCenterY);
        m.postTranslate(mCenterX, mCenterY);
    }
}
