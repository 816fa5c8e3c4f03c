/*
 * Lists month names as tappable labels. A tap reports the position to an OnViewClick listener,
 * records it as the selected position, and redraws every row. Binding paints every label grey
 * whatever its position.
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

public class MonthsAdapter extends RecyclerView.Adapter {
   private int currentMonth = 0 ;
    /**
     * Index of the most recently tapped month; it starts at 0.
     */
    private int selectedPosition = 0 ;
    Context context ;
    ArrayList<String> monthList;

    /**
     * Replaces the listener given to the constructor; passing null makes taps do nothing.
     */
    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    private OnViewClick onViewClick;
    public interface OnViewClick {
        void setOnMonthClick(int pos);
    }

    public MonthsAdapter(Context context, ArrayList<String> monthList, OnViewClick onViewClick)
    {
        this.context = context;
        this.monthList = monthList;
        this.onViewClick = onViewClick;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View view  = LayoutInflater.from(context).inflate(R.layout.months_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // The click listener below captures this bound position. Rows are rebound after
        // notifyDataSetChanged, which refreshes the captured value.
        viewHolder.tv_month.setText(monthList.get(position));
        viewHolder.tv_month.setTextColor(context.getResources().getColor(R.color.grey));

        viewHolder.tv_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a listener the tap is ignored completely, so selectedPosition is not
                // updated either.
                if (onViewClick != null) {
                    onViewClick.setOnMonthClick(position);
                    selectedPosition = position;
                    // notifyDataSetChanged rebinds every row, not only the previous and new
                    // selections.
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
        private TextView tv_month ;
        private RelativeLayout rlParent ;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_month = itemView.findViewById(R.id.tv_month);
            rlParent = itemView.findViewById(R.id.rl_parent);
        }
    }
}
