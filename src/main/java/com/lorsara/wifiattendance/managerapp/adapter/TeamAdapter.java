/*
 * Lists announcements with a title, the first paragraph as the description, and the modification
 * date reformatted for display. onBindViewHolder reads each entry from the caller's list and
 * passes the raw date string through getDate. getDate keeps only the part before the first 'T' and
 * rewrites it from year-month-day to day, short month, year.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.models.NewsList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.UserViewHolder> {
    private Context mContext;
    private List<NewsList> announcements;


    public TeamAdapter(Context context, List<NewsList> mList) {
        mContext = context;
        announcements = mList;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_my_notes, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        holder.tvDesc.setVisibility(View.VISIBLE);
        // Assumes every announcement has at least one paragraph, because an empty paragraph list
        // throws IndexOutOfBoundsException here.
        holder.tvDesc.setText((announcements.get(position).getParagraphs().get(0)));
        holder.tvTitle.setText(announcements.get(position).getTitle());
        holder.tvDate.setText(getDate(announcements.get(position).getModifiedDate()));
    }

    /**
     * Turns a timestamp shaped like yyyy-MM-ddTHH:mm:ss into dd MMM yyyy text. The month
     * abbreviation follows the device's default locale, since both formats are built without a
     * Locale. An empty string makes nextToken throw NoSuchElementException.
     */
    private String getDate(String serviceDate) {
        StringTokenizer tokens = new StringTokenizer(serviceDate, "T");
        String first = tokens.nextToken();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy");

        Date date = null;
        try {
            date = format.parse(first);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return displayFormat.format(date);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView pools holders by
     * type, so a holder is only rebound at the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return announcements.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDesc;
        private TextView tvTitle;
        private TextView tvDate;
        private TextView tv_desc_expand;

        public UserViewHolder(View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
