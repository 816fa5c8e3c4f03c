/*
 * Lists leave type names as tappable rows separated by a divider line. A tap is reported to the
 * IRowClick given at construction, with the row's position and an empty string as the second
 * argument. The divider is hidden only on the last row, so rows must be rebound when the list's
 * length changes for the line to stay correct.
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
import com.lorsara.wifiattendance.managerapp.interfaces.IRowClick;
import com.lorsara.wifiattendance.managerapp.models.LeaveTypeDetails;

import java.util.ArrayList;

public class LeaveReasonAdapter extends RecyclerView.Adapter<LeaveReasonAdapter.UserViewHolder> {

    private final Context mContext;
    private final ArrayList<LeaveTypeDetails> reasonsList;
    public IRowClick onClicked;

    public LeaveReasonAdapter(Context mContext, ArrayList<LeaveTypeDetails> reasonsList, IRowClick onRowClicked) {
        this.mContext = mContext;
        this.reasonsList = reasonsList;
        this.onClicked = onRowClicked;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.leave_reason_item, parent,
                false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {

        holder.tvReason.setText(reasonsList.get(position).getLeaveTypeName());

        // No divider after the last row
        if(position==reasonsList.size()-1)
        {
            // Recycled holders keep whatever visibility they had before, so both branches set it
            // explicitly. For a 3-item list, position 2 hides the line and positions 0 and 1 show
            // it.
            holder.mViewLine.setVisibility(View.GONE);
        }
        else
        {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }
        holder.tvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time rather than taken from the bound
                // position, so it stays right after items shift without a rebind. It is
                // NO_POSITION (-1) if the row is being removed.
                onClicked.OnRowClicked(holder.getAdapterPosition(), "");
            }
        });

    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        private TextView tvReason;
        private View mViewLine;

        private UserViewHolder(@NonNull View itemView) {
            super(itemView);

            tvReason = itemView.findViewById(R.id.tv_reason);
            mViewLine = itemView.findViewById(R.id.view_line);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives no rows.
        return reasonsList == null ? 0 : reasonsList.size();
    }
}
