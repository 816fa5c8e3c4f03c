/*
 * Shows one row per month with counts of leaves taken, pending and rejected, and turns a tap on a
 * row's view-more label into a detail lookup. The click handler posts the employee id and a month
 * number to the monthly-leaves endpoint through VolleyWebserviceCall. On an HTTP 200 reply, Gson
 * maps the body to LeaveDetails, and its sub-leave list fills a full-width dialog. The context
 * saved in onCreateViewHolder is used by both the request and the dialog, so both need at least
 * one row to have been created first.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.models.LeaveDetails;
import com.lorsara.wifiattendance.managerapp.models.MonthlyLeaves;
import com.lorsara.wifiattendance.managerapp.models.SubLeavesList;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyLeavesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * employeeId is sent as EmployeeId in every detail request that getInputJson builds.
     */
    private int employeeId, monthId;
    /**
     * Taken from the parent RecyclerView whenever a holder is created, and null until then. The
     * later request and dialog both read it.
     */
    private Context mContext;
    /**
     * Maps one-to-one onto the rows: its size is the item count, and a row position indexes it
     * directly.
     */
    private ArrayList<MonthlyLeaves> monthlyLeavesList;

    public MonthlyLeavesAdapter(ArrayList<MonthlyLeaves> monthlyLeavesList, int employeeId, int monthId) {
        this.monthlyLeavesList = monthlyLeavesList;
        this.employeeId = employeeId;
        this.monthId = monthId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here because the constructor does not take one.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.row_monthly_leaves, parent, false);
        return new LeaveStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding, such as an out-of-range position, is printed. The row then
        // keeps whatever views were set before the failure.
        try {
            MonthlyLeaves monthlyLeaves = monthlyLeavesList.get(position);
            LeaveStatusViewHolder viewHolder = (LeaveStatusViewHolder) holder;

            viewHolder.mMonthName.setText(monthlyLeaves.getMonthName());
            viewHolder.mLeavesTakenCount.setText(monthlyLeaves.getLeavesTaken());
            viewHolder.mLeavesPendingCount.setText(monthlyLeaves.getLeavesPending());
            viewHolder.mLeavesRejectedCount.setText(monthlyLeaves.getLeavesRejected());

            viewHolder.mTvViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's position picks the month that getInputJson asks for.
                    callMonthlyLeavesApi(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callMonthlyLeavesApi(int position) {
        // Posts getInputJson(position) as the JSON body to API_URL joined with the monthly-leaves
        // command. The same command string is also passed as the request tag.
        new VolleyWebserviceCall().volleyPostCallJsonRequest(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_MONTHLY_LEAVES, getInputJson(position), new VolleyWebserviceCallBack() {
            @Override
            public void onSuccess(Object message, String tag_json_obj, int statusCode) {
                // Only a 200 status opens the popup. Any other status reaching onSuccess, and
                // every onError, leaves the screen unchanged.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // The reply is parsed from message.toString(), so the callback's message only
                    // needs a JSON text form that matches LeaveDetails.
                    LeaveDetails leaveDetails = new Gson().fromJson(message.toString(), LeaveDetails.class);
                    showLeaveDetailsPopup(leaveDetails.getSubLeavesList());
                }
            }

            @Override
            public void onError(Object message, String tag_json_obj, int statusCode) {

            }
        }, true, ApiConsts.CMD_GET_MONTHLY_LEAVES);

    }

    /**
     * Builds {"EmployeeId": employeeId, "Month": position + 1}: the rows are the months of the
     * year in order, row 0 being January. On a fresh object, accumulate stores one plain value per
     * key. Returns null only if a JSONException is thrown.
     */
    private JSONObject getInputJson(int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("EmployeeId", employeeId);
            jsonObject.accumulate("Month", position + 1);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showLeaveDetailsPopup(List<SubLeavesList> mList) {
        // Each call builds and shows its own dialog, and no reference to it is kept outside this
        // method.
        final Dialog mLeaveDetailDialog = new Dialog(mContext);
        // The title feature is requested before setContentView, which is the order the platform
        // requires for window features.
        mLeaveDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLeaveDetailDialog.setContentView(R.layout.dailog_leave_details);

        // Copies the window's current attributes and overrides only the width, so the dialog spans
        // the screen width and keeps its other settings. The transparent background lets the
        // layout's own shape show.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(mLeaveDetailDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLeaveDetailDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mLeaveDetailDialog.getWindow().setAttributes(layoutParams);

        TextView tvNoLeaves = mLeaveDetailDialog.findViewById(R.id.tv_no_leaves);
        RecyclerView rvDates = mLeaveDetailDialog.findViewById(R.id.rv_dates);
        rvDates.setLayoutManager(new LinearLayoutManager(mContext));
        ImageView imgCancel = mLeaveDetailDialog.findViewById(R.id.img_cancel);

        // mList must be non-null. A non-empty list shows the dates through LeavesDetailsAdapter,
        // and an empty one shows only the no-leaves text.
        if (mList.size() > 0) {
            tvNoLeaves.setVisibility(View.GONE);
            rvDates.setVisibility(View.VISIBLE);
            rvDates.setAdapter(new LeavesDetailsAdapter(mContext, mList));
        } else {
            tvNoLeaves.setVisibility(View.VISIBLE);
            rvDates.setVisibility(View.GONE);
        }

        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLeaveDetailDialog.dismiss();
            }
        });

        mLeaveDetailDialog.show();
    }

    @Override
    public int getItemCount() {
        return monthlyLeavesList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a row slot, not a particular month entry.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so every row gets its own holder pool and a
        // holder is never recycled into a different position.
        return position;
    }

    /**
     * Looks up the five text views of row_monthly_leaves once, so binding does not search for them
     * again.
     */
    class LeaveStatusViewHolder extends RecyclerView.ViewHolder {
        private final TextView mLeavesTakenCount;
        private final TextView mMonthName;
        private final TextView mLeavesPendingCount;
        private final TextView mLeavesRejectedCount;
        private final TextView mTvViewMore;

        LeaveStatusViewHolder(View itemView) {
            super(itemView);
            mMonthName = itemView.findViewById(R.id.tv_month_name);
            mLeavesTakenCount = itemView.findViewById(R.id.tv_taken_count);
            mLeavesPendingCount = itemView.findViewById(R.id.tv_pending_count);
            mLeavesRejectedCount = itemView.findViewById(R.id.tv_rejected_count);
            mTvViewMore = itemView.findViewById(R.id.tv_view_more);
        }

    }
}
