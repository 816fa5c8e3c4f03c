/*
 * Clips everything the ImageView draws to a rounded rectangle; the path is rebuilt on each size
 * change and applied around the superclass draw.
 */
package com.lorsara.wifiattendance.managerapp.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose picture is clipped to rounded corners.
 */
public class CustomRoundedImageView extends AppCompatImageView {

    private static final float CORNER_RADIUS_DP = 8f;

    private Path mClipPath = new Path();
    private RectF mBounds = new RectF();
    private float mRadius;

    public CustomRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8 dp to pixels: at density 2.0 the radius is 16 px.
        mRadius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBounds.set(0, 0, w, h);
        mClipPath.reset();
        mClipPath.addRoundRect(mBounds, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to the saved count undoes the clip, so it affects only this view's own
        // drawing.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
