/*
 * Shows one card per employee listing the days of the month of that employee's leaves whose status
 * matches the adapter's type. With type "APPROVED" only leaves with status "A" are kept, and with
 * "PENDING" only those with "P"; any other type keeps none. Cards with no matching days are hidden
 * but are still counted by getItemCount.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.models.EmployeeLeaves;
import com.lorsara.wifiattendance.managerapp.models.Leaves;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ApprovePendingLeaveAdapter extends RecyclerView.Adapter<ApprovePendingLeaveAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<EmployeeLeaves> employeeLeaves;
    private String type;

    public ApprovePendingLeaveAdapter(Context context, ArrayList<EmployeeLeaves> employeeLeaves, String type) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.employeeLeaves = employeeLeaves;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.approve_leave_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder mHolder, final int pos) {
        try {

            // These views are hidden on every bind because the shared approve_leave_list_row
            // layout also carries leave-type views that this list does not fill.
            mHolder.tvView.setVisibility(View.GONE);
            mHolder.tvLeaveType.setVisibility(View.GONE);
            mHolder.tvLeaveTypeStat.setVisibility(View.GONE);

            Glide.with(context).load(employeeLeaves.get(pos).getEmployeePhoto()).into(mHolder.mImgUser);
            mHolder.mTvName.setText(employeeLeaves.get(pos).getEmployeeName());
            String leaveDays = "";
            // Leaves are scanned in list order and matching days are joined with ", ". For
            // example, leaves on days 3, 4 and 9 with statuses A, P and A give "3, 9" for APPROVED
            // and "4" for PENDING.
            for (int i = 0; i < employeeLeaves.get(pos).getLeaves().size(); i++) {
                Leaves leave = employeeLeaves.get(pos).getLeaves().get(i);
                // type.equals and getStatus().equals throw on null, so the type and every leave
                // status must be non-null; otherwise the outer catch prints the error and skips
                // the rest of the row.
                if (type.equals("APPROVED")) {
                    if (leave.getStatus().equals("A")) {
                        if (leaveDays.isEmpty()) {
                            leaveDays = leaveDays + getDateDay(leave.getLeaveDate());
                        } else {
                            leaveDays = leaveDays + ", " + getDateDay(leave.getLeaveDate());
                        }
                    }
                }
                if (type.equals("PENDING")) {
                    if (leave.getStatus().equals("P")) {
                        if (leaveDays.isEmpty()) {
                            leaveDays = leaveDays + getDateDay(leave.getLeaveDate());
                        } else {
                            leaveDays = leaveDays + ", " + getDateDay(leave.getLeaveDate());
                        }
                    }
                }
            }
            // Hide the card when no leave of the requested status exists
            if (leaveDays.isEmpty()) {
                mHolder.cvContainer.setVisibility(View.GONE);
            } else {
                mHolder.cvContainer.setVisibility(View.VISIBLE);
            }

            mHolder.mTvTotalHolidays.setText(leaveDays);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return employeeLeaves.size();
    }

    /**
     * Parses a date in MM/dd/yyyy form and returns its day of the month, 1 to 31, through
     * Date.getDate in the default time zone.
     */
    private int getDateDay(String originalDateTime) {

        SimpleDateFormat formatServer = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;
        try {
            date = formatServer.parse(originalDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getDate();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgUser;

        private TextView mTvName;
        private TextView tvLeaveTypeStat;
        private TextView mTvTotalHolidays;
        private TextView tvLeaveType;
        private TextView tvView;
        private CardView cvContainer;

        public ViewHolder(@NonNull View v) {
            super(v);
            cvContainer = v.findViewById(R.id.container);
            mImgUser = v.findViewById(R.id.img_user);
            mTvName = v.findViewById(R.id.tv_name);
            mTvTotalHolidays = v.findViewById(R.id.tv_totalHolidays);
            tvLeaveType = v.findViewById(R.id.tv_leave_type);
            tvLeaveTypeStat = v.findViewById(R.id.tv_leave_type_stat);
            tvView = v.findViewById(R.id.tv_view);

        }
    }
}
