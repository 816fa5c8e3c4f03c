/*
 * Lists the leave days of one request, visible only inside its package. Each row shows the date
 * reformatted by getDate and a status word taken from string resources, with codes P, R and A
 * mapping to pending, rejected and approved.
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
import com.lorsara.wifiattendance.managerapp.models.SubLeavesList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

class LeavesDetailsAdapter extends RecyclerView.Adapter<LeavesDetailsAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<SubLeavesList> leavesList;

    public LeavesDetailsAdapter(Context context, List<SubLeavesList> leavesListData) {
        this.context = context;
        leavesList = leavesListData;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.leave_details_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mDate.setText(getDate(leavesList.get(position).getLeaveDate()));
        // A switch on a String compares with equals, so a null status throws here. Any other code
        // sets no text, and the row keeps the status text it had before.
        switch (leavesList.get(position).getStatus()) {
            case "P":
                holder.mStatus.setText(context.getString(R.string.pending));
                break;
            case "R":
                holder.mStatus.setText(context.getString(R.string.rejected));
                break;
            case "A":
                holder.mStatus.setText(context.getString(R.string.approved));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return leavesList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mDate;
        private TextView mStatus;


        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.tv_appliedDate);
            mStatus = itemView.findViewById(R.id.tv_status);

        }
    }

    // Converts a "yyyy-MM-dd'T'..." timestamp to "dd MMM yyyy"
    private String getDate(String date) {
        // Keeps everything before the first 'T', and a string with no T is kept whole. An empty
        // string, or one made only of T characters, has no token, so nextToken throws
        // NoSuchElementException.
        StringTokenizer tk = new StringTokenizer(date, "T");
        String dateStr = tk.nextToken();
        // Both formatters use the default locale, so the month abbreviation from MMM follows the
        // device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfs = new SimpleDateFormat("dd MMM yyyy");
        Date dt = null;
        try {
            dt = sdf.parse(dateStr);
        } catch (ParseException e) {
            // On a parse failure dt stays null and the error is only printed.
            e.printStackTrace();
        }

        return sdfs.format(dt);
    }
}
