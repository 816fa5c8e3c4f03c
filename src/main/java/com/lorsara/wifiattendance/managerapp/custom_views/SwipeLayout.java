package com.lorsara.wifiattendance.managerapp.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Row with an action panel hidden under it. The last child is the surface; the children before it
 * form the bottom panel, laid out against the right edge at their own width. Dragging the surface
 * to the left reveals the panel ("right" swipe); on release it opens if more than half of the
 * panel shows, otherwise it closes.
 */
public class SwipeLayout extends FrameLayout {

    private static final int ANIMATION_DURATION = 200;

    private boolean mRightSwipeEnabled = true;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;
    private boolean mIsDragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRightSwipeEnabled(boolean enabled) {
        mRightSwipeEnabled = enabled;
    }

    /**
     * Slides the surface back over the panel.
     */
    public void close() {
        settle(getSurfaceView(), 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int parentRight = right - left - getPaddingRight();
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(parentRight - width, child.getTop(), parentRight, child.getBottom());
        }
        setPanelVisible(getSurfaceView().getTranslationX() != 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkStartDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!checkStartDrag(ev)) {
                    return true;
                }
                float translation = mStartTranslation + ev.getX() - mDownX;
                translation = Math.max(-getPanelWidth(), Math.min(0, translation));
                surface.animate().cancel();
                surface.setTranslationX(translation);
                setPanelVisible(translation != 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    mIsDragging = false;
                    int panelWidth = getPanelWidth();
                    settle(surface, -surface.getTranslationX() > panelWidth / 2f ? -panelWidth : 0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mIsDragging = false;
        mStartTranslation = getSurfaceView().getTranslationX();
    }

    /**
     * Starts a drag once the finger has moved sideways past the touch slop, more than it moved
     * up or down.
     */
    private boolean checkStartDrag(MotionEvent ev) {
        if (mIsDragging) {
            return true;
        }
        if (!mRightSwipeEnabled || getPanelWidth() == 0) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mIsDragging = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // Continue from where the finger is now, so the surface does not jump by the slop.
            mDownX = ev.getX();
            return true;
        }
        return false;
    }

    private void settle(final View surface, final float target) {
        surface.animate().cancel();
        if (target != 0) {
            setPanelVisible(true);
        }
        surface.animate()
                .translationX(target)
                .setDuration(ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        setPanelVisible(target != 0);
                    }
                })
                .start();
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private int getPanelWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            width = Math.max(width, getChildAt(i).getWidth());
        }
        return width;
    }

    /**
     * The panel is hidden while the surface covers it, so a surface without a background does
     * not show it through.
     */
    private void setPanelVisible(boolean visible) {
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }
}
