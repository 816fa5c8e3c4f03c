/*
 * Binds a list of NewsList notes into card rows showing the title, the first paragraph and a
 * reformatted date. getDate keeps the part of the timestamp before the first T and rewrites it
 * from yyyy-MM-dd to dd MMM yyyy. The context-only constructor leaves the list null, so
 * getItemCount and binding need the two-argument constructor.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.models.NewsList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class MyNotesAdapter extends RecyclerView.Adapter<MyNotesAdapter.UserViewHolder> {

    private List<NewsList> announcements;
    Context mContext;

    public MyNotesAdapter(Context mContext, List<NewsList> announcements) {
        this.announcements = announcements;
        this.mContext = mContext;
    }

    public MyNotesAdapter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Looks up the description, date, title and card views of row_my_notes once per holder.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDesc;
        private TextView tvDate;
        private TextView tvTitle;
        private TextView tv_desc_expand;
        private CardView mRowAnnouncement;

        public UserViewHolder(View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTitle = itemView.findViewById(R.id.tv_title);
            mRowAnnouncement = itemView.findViewById(R.id.ll_row_announcement);
        }
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_my_notes, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, final int position) {

        // getParagraphs() must hold at least one entry, because only index 0 is shown.
        holder.tvDesc.setVisibility(View.VISIBLE);
        holder.tvDesc.setText(announcements.get(position).getParagraphs().get(0));
        holder.tvTitle.setText(announcements.get(position).getTitle());
        holder.tvDate.setText(getDate(announcements.get(position).getModifiedDate()));

        holder.mRowAnnouncement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Example: a value of the form yyyy-MM-ddThh:mm:ss is cut at the first T to yyyy-MM-dd,
     * parsed, and returned as day, abbreviated month and year.
     */
    private String getDate(String isoDate) {
        // StringTokenizer treats T as a delimiter: a string with no T is kept whole, and leading T
        // characters are skipped. An empty string makes nextToken throw NoSuchElementException.
        StringTokenizer st = new StringTokenizer(isoDate, "T");
        String strTime = st.nextToken();
        // Both formatters use the default locale, so the month abbreviation follows the device
        // language.
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outFormat = new SimpleDateFormat("dd MMM yyyy");
        Date date = null;
        // If parsing fails, the exception is printed and date stays null, and that null is what
        // gets passed to format.
        try {
            date = inFormat.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outFormat.format(date);
    }


    @Override
    public int getItemCount() {
        return announcements.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a row slot rather than a particular note.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A view type per position gives every row its own holder pool, so a holder is only reused
        // for the same position.
        return position;
    }
}
