/*
 * Binds Leavedata entries to approve_leave_list_row rows showing the photo, name, leave count and
 * the entry's leave types. A tap on any row is reported to onApproveRejectClick with the bound
 * position and an empty string. Binding runs inside one try block, so an exception from any field
 * stops the rest of that row's binding, is printed, and leaves the row with whatever was set
 * before it.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.interfaces.onApproveRejectClick;
import com.lorsara.wifiattendance.managerapp.models.Leavedata;

import java.util.ArrayList;

public class ApproveLeaveAdapter extends RecyclerView.Adapter<ApproveLeaveAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Leavedata> arlstData;
    private onApproveRejectClick onClickListener;

    public ApproveLeaveAdapter(Context ctx, ArrayList<Leavedata> arlstData,onApproveRejectClick onClickListener){
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.arlstData = arlstData;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.approve_leave_list_row, parent, false);
        return new ApproveLeaveAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder mHolder, final int position) {
        try {

            Glide.with(context).load(arlstData.get(position).getPhotoPath()).into(mHolder.mImgUser);
            mHolder.mTvName.setText(arlstData.get(position).getEmployeeName());
            mHolder.mTvTotalHolidays.setText(arlstData.get(position).getNumberOfLeaves());
            String leaveType = "";
            // Joins the leave types with ", " and no separator before the first, so the array
            // {"Sick", "Casual"} gives "Sick, Casual"; an empty array leaves the text empty.
            for (int i=0; i<arlstData.get(position).getLeaveTypes().length;i++){
                if (i==0)
                    leaveType = leaveType + arlstData.get(position).getLeaveTypes()[i];
                else
                    leaveType = leaveType +", "+ arlstData.get(position).getLeaveTypes()[i];
            }
            mHolder.tvLeaveType.setText(leaveType);

            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured is the one at bind time; the listener must be
                    // non-null, since this call is made without a check.
                    onClickListener.onRowClick(position, "");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return arlstData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgUser;

        private TextView mTvName;
        private TextView mTvTotalHolidays;
        private TextView tvLeaveType;

        /**
         * Finds the four views once per holder, so binding then only fills them.
         */
        private ViewHolder(View v) {
            super(v);
            mImgUser = v.findViewById(R.id.img_user);
            mTvName = v.findViewById(R.id.tv_name);
            mTvTotalHolidays = v.findViewById(R.id.tv_totalHolidays);
            tvLeaveType = v.findViewById(R.id.tv_leave_type);


        }
    }
}
