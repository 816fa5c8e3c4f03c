/*
 * Keeps the URL so Glide can load the image again when the scale type changes, and passes its own
 * clicks on to an optional listener.
 */
package com.lorsara.wifiattendance.managerapp.custom_views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * One page of a SliderLayout: an image loaded from a URL.
 */
public class SliderView extends AppCompatImageView implements View.OnClickListener {

    private String mImageUrl;
    private OnSliderClickListener mOnSliderClickListener;

    public interface OnSliderClickListener {
        void onSliderClick(SliderView sliderView);
    }

    public SliderView(Context context) {
        super(context);
        // The view is its own click listener; a later setOnClickListener call would replace it and
        // stop onSliderClick.
        setOnClickListener(this);
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        loadImage();
    }

    /**
     * Glide picks its transformation from the scale type, so a set image is loaded again.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
        setScaleType(scaleType);
        // Without a URL only the scale type is stored; it applies at the next setImageUrl.
        if (mImageUrl != null) {
            loadImage();
        }
    }

    public void setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnSliderClickListener != null) {
            mOnSliderClickListener.onSliderClick(this);
        }
    }

    private void loadImage() {
        // Glide loads asynchronously into this view, using the view's context.
        Glide.with(getContext()).load(mImageUrl).into(this);
    }
}
