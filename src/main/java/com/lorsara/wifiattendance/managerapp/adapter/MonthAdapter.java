/*
 * Shows month names and highlights one selected position with a filled background, white text and
 * a wider container. Tapping a month reports its position to OnViewClick, moves the highlight
 * there and rebinds every row. The first selection comes from the constructor, and without a
 * listener set through setOnViewClick, taps change nothing.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;

import java.util.ArrayList;

public class MonthAdapter extends RecyclerView.Adapter {
    private OnViewClick onViewClick;
    Context context;
    ArrayList<String> monthList;
    private int currentMonth = 0;
    /**
     * Index into monthList of the highlighted item; it changes only on a tap while a listener is
     * set.
     */
    private int selectedPosition = 0;


    public MonthAdapter(Context context, ArrayList<String> monthList, int pos) {
        this.context = context;
        this.monthList = monthList;
        selectedPosition = pos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.month_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_month.setText(monthList.get(position));
        final ViewGroup.LayoutParams layoutParams = viewHolder.rlParent.getLayoutParams();
        // The selected month is drawn highlighted and wider
        if (position == selectedPosition) {
            viewHolder.tv_month.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selected_month_rectangle));
            viewHolder.tv_month.setTextColor(context.getResources().getColor(R.color.white));
            // LayoutParams widths are in pixels, so 220 and 140 give different physical sizes on
            // screens of different density.
            layoutParams.width = 220;
        } else {
            viewHolder.tv_month.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.tv_month.setTextColor(context.getResources().getColor(R.color.grey));
            layoutParams.width = 140;
        }
        // Setting the params back makes the parent lay out again with the new width. Both branches
        // set width and colours so a recycled row does not keep an old highlight.
        viewHolder.rlParent.setLayoutParams(layoutParams);
        viewHolder.tv_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onViewClick != null) {
                    // Uses the position captured at bind; notifyDataSetChanged below rebinds every
                    // row with fresh positions.
                    onViewClick.setOnMonthClick(position);
                    selectedPosition = position;
                    // Rebinding every row both clears the old highlight and draws the new one,
                    // since the previous selected position is not kept.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return monthList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_month;
        private RelativeLayout rlParent;

        public ViewHolder(View v) {
            super(v);
            tv_month = v.findViewById(R.id.tv_month);
            rlParent = v.findViewById(R.id.rl_parent);
        }
    }

    public interface OnViewClick {
        void setOnMonthClick(int pos);
    }

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

}
