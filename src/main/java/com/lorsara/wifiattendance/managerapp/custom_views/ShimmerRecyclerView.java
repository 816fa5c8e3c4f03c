/*
 * Keeps two pairs of layout manager and adapter: a fixed placeholder pair and the caller's pair.
 * While the placeholder shows, the overridden setters only record the caller's pair. The private
 * swaps go through super, so the placeholder is never recorded as the caller's. mIsShimmerShowing
 * decides which pair is live.
 */
package com.lorsara.wifiattendance.managerapp.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;

/**
 * RecyclerView that shows placeholder rows while its data loads. The placeholder shows from
 * inflation until hideShimmerAdapter() or setAdapter() puts back the layout manager and adapter
 * that the caller set. Layout managers and adapters set while the placeholder shows are
 * remembered and applied when it goes.
 */
public class ShimmerRecyclerView extends RecyclerView {

    private static final int PLACEHOLDER_ROWS = 6;

    // No field initialisers: RecyclerView's constructor may already call setLayoutManager.
    private LayoutManager mActualLayoutManager;
    private Adapter mActualAdapter;
    private LayoutManager mShimmerLayoutManager;
    private ShimmerAdapter mShimmerAdapter;
    private boolean mIsShimmerShowing;

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Cannot scroll vertically, so the placeholder rows stay still.
        mShimmerLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mShimmerAdapter = new ShimmerAdapter();
        showShimmerAdapter();
    }

    public void showShimmerAdapter() {
        mIsShimmerShowing = true;
        // Calling this after data has loaded puts the placeholder back; the caller's pair stays
        // remembered for the next hide.
        super.setLayoutManager(mShimmerLayoutManager);
        super.setAdapter(mShimmerAdapter);
    }

    public void hideShimmerAdapter() {
        if (!mIsShimmerShowing) {
            return;
        }
        mIsShimmerShowing = false;
        // If the caller never set a layout manager, null is applied here.
        super.setLayoutManager(mActualLayoutManager);
        super.setAdapter(mActualAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        mActualLayoutManager = layout;
        if (!mIsShimmerShowing) {
            super.setLayoutManager(layout);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mActualAdapter = adapter;
        // Setting an adapter ends the placeholder: with a grid manager stored earlier,
        // setAdapter(a) applies the grid and then a, through hideShimmerAdapter.
        if (mIsShimmerShowing) {
            hideShimmerAdapter();
        } else {
            super.setAdapter(adapter);
        }
    }

    /**
     * Six rows of cv_shimmer_row with nothing to bind; ViewHolder is abstract, hence the empty
     * anonymous subclass.
     */
    private static class ShimmerAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cv_shimmer_row, parent, false);
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_ROWS;
        }
    }
}
