/*
 * Builds its ViewPager and dot row in code at construction. mSliderViews is the single source for
 * the pager adapter's pages and, through addSliderView, for the dots. updateIndicator recolours
 * the dots from the pager's current item after each add and each page change. Auto-advance is a
 * self-reposting Runnable that starts on attach and is removed on detach.
 */
package com.lorsara.wifiattendance.managerapp.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorsara.wifiattendance.managerapp.R;

import java.util.ArrayList;

/**
 * Image carousel: pages through its SliderViews, shows one dot per page and moves to the next
 * page (after the last, back to the first) every scroll time while it is on screen.
 */
public class SliderLayout extends FrameLayout {

    private static final int DEFAULT_SCROLL_TIME_SEC = 2;

    private ViewPager mViewPager;
    private LinearLayout mLlIndicator;
    /**
     * Page order, and also dot order, since addSliderView is the only place that adds either.
     */
    private ArrayList<SliderView> mSliderViews = new ArrayList<>();
    private SliderPagerAdapter mPagerAdapter;
    private int mScrollTimeInSec = DEFAULT_SCROLL_TIME_SEC;

    /**
     * How the dot of the current page is drawn. FILL, the only one: the current dot is filled, the
     * others faded.
     */
    public enum Animations {
        FILL
    }

    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            int count = mSliderViews.size();
            // With 0 or 1 page nothing moves, but the runnable still reposts, so pages added later
            // start cycling. With 3 pages and page 2 showing, (2 + 1) % 3 = 0 wraps to the first.
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, mScrollTimeInSec * 1000L);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mViewPager = new ViewPager(context);
        mPagerAdapter = new SliderPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLlIndicator = new LinearLayout(context);
        mLlIndicator.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dpToPx(8);
        mLlIndicator.setPadding(padding, padding, padding, padding);
        // Added after the pager, so the dots draw on top of the images, at bottom centre.
        addView(mLlIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for auto-advance alike, keeping the filled dot on the page
                // that shows.
                updateIndicator();
            }
        });
    }

    /**
     * FILL is the only style, and the dots always use it.
     */
    public void setIndicatorAnimation(Animations animation) {
    }

    /**
     * Read each time the next page change is scheduled.
     */
    public void setScrollTimeInSec(int scrollTimeInSec) {
        mScrollTimeInSec = scrollTimeInSec;
    }

    public void addSliderView(SliderView sliderView) {
        mSliderViews.add(sliderView);
        // Each page gets one 8 dp dot with 3 dp side margins; updateIndicator then colours the new
        // dot together with the rest.
        mPagerAdapter.notifyDataSetChanged();
        mLlIndicator.addView(new View(getContext()), createDotLayoutParams());
        updateIndicator();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts a fresh cycle; the first change comes one scroll time after the view
        // appears.
        postDelayed(mAutoScroll, mScrollTimeInSec * 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback stops the cycle off screen, so a later attach does not leave two
        // cycles posted.
        removeCallbacks(mAutoScroll);
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < mLlIndicator.getChildCount(); i++) {
            mLlIndicator.getChildAt(i).setBackgroundResource(
                    i == current ? R.drawable.cv_dot_selected : R.drawable.cv_dot_unselected);
        }
    }

    private LinearLayout.LayoutParams createDotLayoutParams() {
        int size = dpToPx(8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        int margin = dpToPx(3);
        params.setMargins(margin, 0, margin, 0);
        return params;
    }

    private int dpToPx(int dp) {
        // Rounds to whole pixels: at density 2.625, 8 dp is 21 px and 3 dp is 8 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private class SliderPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mSliderViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its SliderView, so the view and the key are compared
            // directly.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            SliderView sliderView = mSliderViews.get(position);
            // The stored SliderView itself is added; destroyItem removes it from the pager, so the
            // same view can be added again when the page comes back.
            container.addView(sliderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return sliderView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
