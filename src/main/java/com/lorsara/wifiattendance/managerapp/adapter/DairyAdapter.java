/*
 * Lists one day's diary entries from a DiaryResponseModel. getSizeCount derives the row count from
 * its in, out, break-start and break-end lists, and getItemViewType maps each position to one of
 * three layouts. onBindViewHolder fills each row by reformatting the matching stored string from
 * MM/dd/yyyy hh:mm:ss aa to hh:mm aa with Utils.changeDateFormatByTimeZone. The model is read on
 * each call rather than copied, so the count and types follow whatever its lists hold when
 * RecyclerView asks.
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
import com.lorsara.wifiattendance.managerapp.models.DiaryResponseModel;
import com.lorsara.wifiattendance.managerapp.utils.Utils;

/**
 * Diary timeline. Row 0 is the punch-in, the last row is the punch-out once there is one, and the
 * breaks sit between them.
 */
public class DairyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are view-type ids that only need to differ from each other; onCreateViewHolder gives
     * the break layout to any type that is neither the punch-in nor the punch-out id.
     */
    private final int CONSTANT_PUNCH_IN = 1111;
    private final int CONSTANT_PUNCH_OUT = 2222;
    private final int CONSTANT_BREAK = 3333;
    Context context;
    private DiaryResponseModel diaryResponseModel;


    public DairyAdapter(Context context, DiaryResponseModel diaryResponseModel) {
        this.context = context;
        this.diaryResponseModel = diaryResponseModel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == CONSTANT_PUNCH_IN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.punch_in_row, parent, false);
            viewHolder = new ViewHolderPunchIn(view);
        } else if (viewType == CONSTANT_PUNCH_OUT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.punch_out_row, parent, false);
            viewHolder = new ViewHolderPunchOut(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diary_break_row, parent, false);
            viewHolder = new ViewHolderBreak(view);

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == CONSTANT_PUNCH_IN) {
            ViewHolderPunchIn holderPunchIn = (ViewHolderPunchIn) holder;
            // Only the first in-time is shown. Position 0 is always bound as punch-in, so the
            // in-time list needs an element whenever the count is above zero.
            holderPunchIn.mTvPunchTime.setText(Utils.changeDateFormatByTimeZone(diaryResponseModel.getmIntime().get(0), "MM/dd/yyyy hh:mm:ss aa", "hh:mm aa"));
        } else if (viewType == CONSTANT_PUNCH_OUT) {
            ViewHolderPunchOut holderPunchOut = (ViewHolderPunchOut) holder;
            // Only the first out-time is shown.
            holderPunchOut.mTvPunchTime.setText(Utils.changeDateFormatByTimeZone(diaryResponseModel.getmOuttime().get(0), "MM/dd/yyyy hh:mm:ss aa", "hh:mm aa"));
        } else if (viewType == CONSTANT_BREAK) {
            // the first row is the punch-in, so breaks start one row later
            ViewHolderBreak holderBreak = (ViewHolderBreak) holder;
            holderBreak.mTvStartTime.setText(Utils.changeDateFormatByTimeZone(diaryResponseModel.getmStartime().get(position - 1), "MM/dd/yyyy hh:mm:ss aa", "hh:mm aa"));
            holderBreak.mTvEndTime.setText(Utils.changeDateFormatByTimeZone(diaryResponseModel.getmEndtime().get(position - 1), "MM/dd/yyyy hh:mm:ss aa", "hh:mm aa"));
            // The label is break_text followed by the position; since punch-in holds position 0,
            // the breaks are numbered from 1.
            holderBreak.mTvBreak.setText(context.getString(R.string.break_text) + " " + position);
        }
    }

    @Override
    public int getItemCount() {
        return getSizeCount();
    }


    public class ViewHolderPunchIn extends RecyclerView.ViewHolder {

        private TextView mTvPunchTime;

        public ViewHolderPunchIn(View itemView) {
            super(itemView);
            mTvPunchTime = itemView.findViewById(R.id.tv_punch_time);

        }
    }

    public class ViewHolderPunchOut extends RecyclerView.ViewHolder {

        private TextView mTvPunchTime;

        public ViewHolderPunchOut(View itemView) {
            super(itemView);
            mTvPunchTime = itemView.findViewById(R.id.tv_punch_time);

        }
    }

    public class ViewHolderBreak extends RecyclerView.ViewHolder {

        private TextView mTvStartTime;
        private TextView mTvEndTime;
        private TextView mTvBreak;

        public ViewHolderBreak(View itemView) {
            super(itemView);
            mTvStartTime = itemView.findViewById(R.id.tv_start_time);
            mTvEndTime = itemView.findViewById(R.id.tv_end_time);
            mTvBreak = itemView.findViewById(R.id.tv_punch_in_label);

        }
    }

    /**
     * Breaks count as the smaller of the start and end list sizes, so a start without a matching
     * end is not listed. A null start list means no breaks, and a null end list leaves the start
     * count as it is. For example, 3 starts, 2 ends, an in-time and an out-time give 2 + 1 + 1 = 4
     * rows: punch-in, two breaks, punch-out.
     */
    public int getSizeCount() {
        int size = 0;
        if (diaryResponseModel.getmStartime() != null) {
            size = diaryResponseModel.getmStartime().size();
        }
        if (diaryResponseModel.getmEndtime() != null && size > diaryResponseModel.getmEndtime().size()) {
            size = diaryResponseModel.getmEndtime().size();
        }
        if (diaryResponseModel.getmIntime() != null && diaryResponseModel.getmIntime().size() > 0) {
            size += 1;
        }
        if (diaryResponseModel.getmOuttime() != null && diaryResponseModel.getmOuttime().size() > 0) {
            size += 1;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 always maps to punch-in, and the last position to punch-out once an out-time
        // exists; before that the last row is a break. With a single row, punch-in wins.
        if (position == 0) {
            return CONSTANT_PUNCH_IN;
        } else if (position == getItemCount() - 1 && diaryResponseModel.getmOuttime() != null && diaryResponseModel.getmOuttime().size() > 0) {
            return CONSTANT_PUNCH_OUT;
        } else {
            return CONSTANT_BREAK;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, matching the fixed layout order of the rows.
        return position;
    }

    public interface SetOnViewClick {
        void onViewClick(int pos);

    }

    private SetOnViewClick onViewClick;

    public void setOnViewClick(SetOnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }
}
