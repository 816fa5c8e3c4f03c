/*
 * Shows notifications as swipeable cards with a message, a formatted date, a sender image and a
 * type icon. Read notifications get a highlighted background and have right swipe turned off;
 * unread ones get white with right swipe on. A tap on a row's read label is passed to the
 * onApproveRejectClick listener. This adapter does not change mData itself, so any change to the
 * list is left to the caller.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.custom_views.SwipeLayout;
import com.lorsara.wifiattendance.managerapp.interfaces.onApproveRejectClick;
import com.lorsara.wifiattendance.managerapp.models.NotificationData;
import com.lorsara.wifiattendance.managerapp.utils.Utils;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<NotificationData> mData;
    /**
     * May be null, in which case taps on the read label are ignored.
     */
    private onApproveRejectClick mListner;
    public NotificationListAdapter(Context context, ArrayList<NotificationData> data, onApproveRejectClick mListner) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.mData = data;
        this.mListner = mListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_notification_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both branches set the swipe flag and the color, so neither value can be left over from
        // an earlier bind of this holder.
        if (mData.get(position).isReadStatus()) {
            holder.mSwipe.setRightSwipeEnabled(false);
            holder.mCvMain.setCardBackgroundColor(mContext.getResources().getColor(R.color.selected_notification));
        } else {
            holder.mSwipe.setRightSwipeEnabled(true);
            holder.mCvMain.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        holder.mTvName.setText(mData.get(position).getMessage());
        holder.mTvDate.setText(Utils.formatServerDateWithYear(mData.get(position).getDate()));
        Utils.loadGlideImage(mContext, mData.get(position).getImageUri(), holder.mImgUser);
        // Icon by notification type
        switch (mData.get(position).getNotificationType()){
            // Types 1, 4, 6, 7, 8 and 9 each set an icon. Any other type sets nothing, so the
            // image keeps what it already showed, either the layout's default or an earlier bind's
            // icon.
            case 1:
                holder.mImgStatus.setImageResource(R.drawable.apply_leave_icon);
                break;
            case 4:
                holder.mImgStatus.setImageResource(R.drawable.gps_icon);
                break;
            case 8:
                holder.mImgStatus.setImageResource(R.drawable.rewards_icon);
                break;
            case 9:
                holder.mImgStatus.setImageResource(R.drawable.web_icon);
                break;
            case 7:
                holder.mImgStatus.setImageResource(R.drawable.announcement_icon);
                break;
            case 6:
                holder.mImgStatus.setImageResource(R.drawable.documents_icon);
                break;
        }
        holder.mTvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListner != null){
                    // The tap is reported through onRowClick with the bound position and the
                    // action "read".
                    mListner.onRowClick(position,"read");

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the row slot rather than the notification.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A view type per position gives each row its own holder pool, so a holder is only rebound
        // for the same position.
        return position;
    }

    /**
     * Caches the row's views. mSwipe is the SwipeLayout whose right swipe is toggled by read
     * state, and mImgStatus, found by the id img_punch, shows the type icon.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView mTvDate;
        private ImageView mImgStatus;
        private ImageView mImgUser;
        private TextView mTvRead;
        private CardView mCvMain;
        private SwipeLayout mSwipe;
        ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mImgStatus = itemView.findViewById(R.id.img_punch);
            mImgUser = itemView.findViewById(R.id.img_user);
            mTvRead = itemView.findViewById(R.id.tv_read);
            mCvMain = itemView.findViewById(R.id.cv_main);
            mSwipe = itemView.findViewById(R.id.swipe_layout_comment);
        }
    }

}
