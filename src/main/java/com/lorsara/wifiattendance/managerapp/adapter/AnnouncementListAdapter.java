/*
 * Shows announcements as swipeable rows with the title, author, first paragraph and a reformatted
 * modified date, and reports row taps to a single IRowClick listener. The caller sets that
 * listener with setOnRowClickListener; until then, taps are ignored. A tap on the row body is
 * reported with the tag "row_click". A tap on the action text, which is relabelled as delete, is
 * reported with the tag "delete". Both carry the row's position at bind time.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.custom_views.SwipeLayout;
import com.lorsara.wifiattendance.managerapp.interfaces.IRowClick;
import com.lorsara.wifiattendance.managerapp.models.NewsList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class AnnouncementListAdapter extends RecyclerView.Adapter<AnnouncementListAdapter.UserViewHolder> {

    Context mContext;
    private List<NewsList> announcements;
    private IRowClick iRowClick;

    public AnnouncementListAdapter(Context mContext, List<NewsList> announcements) {
        this.mContext = mContext;
        this.announcements = announcements;
    }

    public AnnouncementListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        View listItem = LayoutInflater.from(mContext).inflate(R.layout.row_my_notes, parent, false);
        return new UserViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final UserViewHolder holder, final int position) {

        holder.tvDesc.setVisibility(View.VISIBLE);
        // Only the first paragraph is shown; each announcement must have at least one paragraph,
        // or get(0) throws while binding.
        holder.tvDesc.setText(announcements.get(position).getParagraphs().get(0));

        holder.mTvCreatorName.setText(announcements.get(position).getAnnouncementBy());
        holder.tvTitle.setText(announcements.get(position).getTitle());
        String originalDate = announcements.get(position).getModifiedDate();

        holder.tvDate.setText(getDate(originalDate));

        holder.mRowAnnouncement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured here is the one at bind time, and the null check makes
                // taps before setOnRowClickListener do nothing.
                if (iRowClick != null) {
                    iRowClick.OnRowClicked(position, "row_click");
                }
            }
        });
        holder.mTvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iRowClick != null) {
                    iRowClick.OnRowClicked(position, "delete");
                }
            }
        });
    }

    private String getDate(String originalDateTime) {
        // Only the text before the first "T" is kept, so a value like yyyy/MM/ddTHH:mm:ss becomes
        // its yyyy/MM/dd part. An empty string has no token, and nextToken then throws.
        StringTokenizer stringTokenizer = new StringTokenizer(originalDateTime, "T");
        String strOriginalDate = stringTokenizer.nextToken();

        SimpleDateFormat formatServer = new SimpleDateFormat("yyyy/MM/dd");
        // The output pattern gives the day, the short month name in the device's default locale
        // and the four-digit year, separated by spaces.
        SimpleDateFormat formatUser = new SimpleDateFormat("dd MMM yyyy");

        Date date = null;
        try {
            date = formatServer.parse(strOriginalDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // a date in another form is shown as it came
            return strOriginalDate;
        }
        return formatUser.format(date);
    }

    @Override
    public int getItemCount() {
        return announcements.size();
    }

    public void setOnRowClickListener(IRowClick iRowClick) {
        this.iRowClick = iRowClick;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as view type gives each row its own holder pool, so a holder is
        // reused only for the same position.
        return position;
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDesc;

        private TextView tvDate;

        private TextView mTvCreatorName;

        private TextView tvTitle;
        private LinearLayout mRowAnnouncement;

        private SwipeLayout mSwipe;
        private TextView mTvRead;


        UserViewHolder(View v) {
            super(v);
            tvDesc = v.findViewById(R.id.tv_desc);
            tvDate = v.findViewById(R.id.tv_date);
            mTvCreatorName = v.findViewById(R.id.tv_name);
            tvTitle = v.findViewById(R.id.tv_title);
            mRowAnnouncement = v.findViewById(R.id.ll_row_announcement);
            mTvRead = v.findViewById(R.id.tv_read);
            // Every holder's action view is relabelled with the delete string, whatever label the
            // layout sets.
            mTvRead.setText(R.string.delete);
            mSwipe = v.findViewById(R.id.swipe_layout_comment);
        }
    }
}
