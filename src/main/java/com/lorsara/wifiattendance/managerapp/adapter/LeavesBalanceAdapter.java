/*
 * Shows one row_leave_balance row per LeaveTypePlanUnplan, with the leave type name and two
 * counts. The context is taken from the parent in onCreateViewHolder rather than the constructor,
 * so it stays null until the first view holder is created.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.models.LeaveTypePlanUnplan;

import java.util.ArrayList;

public class LeavesBalanceAdapter extends RecyclerView.Adapter<LeavesBalanceAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<LeaveTypePlanUnplan> leaveTypes;

    public LeavesBalanceAdapter(ArrayList<LeaveTypePlanUnplan> leaveTypes) {
        this.leaveTypes = leaveTypes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_leave_balance, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTvLeaveType.setText(leaveTypes.get(position).getLeaveTypeName());
        // The value from getTotalLeaveBalance goes into the consume count view. String.valueOf
        // turns the number into text, because setText given a bare int would treat it as a string
        // resource id.
        holder.mTvConsumeCount.setText(String.valueOf(leaveTypes.get(position).getTotalLeaveBalance()));
        // The yearly leave count fills the total count view, converted to text the same way.
        holder.mTvTotalCount.setText(String.valueOf(leaveTypes.get(position).getYearlyLeaves()));

    }

    @Override
    public int getItemCount() {
        return leaveTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvLeaveType, mTvConsumeCount, mTvTotalCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvLeaveType = itemView.findViewById(R.id.tv_leave_type);
            mTvConsumeCount = itemView.findViewById(R.id.tv_consume_count);
            mTvTotalCount = itemView.findViewById(R.id.tv_total_count);
        }
    }
}
