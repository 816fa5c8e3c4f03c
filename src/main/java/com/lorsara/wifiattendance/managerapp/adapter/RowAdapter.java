/*
 * Shows a list of reward entries as rows. Each row has the entry's remark and a medal card whose
 * image, label and label color come from the entry's medal number. The holder caches the row's
 * three views once per inflated row, and onBindViewHolder fills them for a position from the
 * caller's list.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.models.RewardDetails;

import java.util.List;

public class RowAdapter extends RecyclerView.Adapter<RowAdapter.UserViewHolder> {
    Context mContext;
    /**
     * Backing list, read directly by getItemCount and onBindViewHolder with no copy taken, so
     * changes made by the caller show only after the adapter is notified.
     */
    List<RewardDetails> rewards;

    public RowAdapter(Context context, List<RewardDetails> mList) {
        mContext = context;
        rewards = mList;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        holder.tv_performance.setText(rewards.get(position).getRemark());

        // Medal 1 picks the gold card, 2 silver and 3 bronze, and each case sets the image, the
        // label string and the label color together. Any other value matches no case and sets
        // nothing.
        switch (rewards.get(position).getMedal()) {
            case 1:
                holder.iv_cards.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gold_card));
                holder.tv_bronz.setText(mContext.getString(R.string.gold_card));
                holder.tv_bronz.setTextColor(ContextCompat.getColor(mContext, R.color.pop_up_circle_color));
                break;

            case 2:
                holder.iv_cards.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.silver_card));
                holder.tv_bronz.setText(mContext.getString(R.string.silver_card));
                holder.tv_bronz.setTextColor(ContextCompat.getColor(mContext, R.color.gray_light));
                break;
            case 3:
                holder.iv_cards.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bronze_card));
                holder.tv_bronz.setText(mContext.getString(R.string.bronz_card));
                holder.tv_bronz.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    /**
     * Looks up the remark text, medal label and card image once, when a row is inflated, so that
     * binding never searches the view tree again.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        TextView tv_performance;
        TextView tv_bronz;
        ImageView iv_cards;

        public UserViewHolder(View itemView) {
            super(itemView);
            tv_bronz = itemView.findViewById(R.id.tv_bronz);
            tv_performance = itemView.findViewById(R.id.tv_performance);
            iv_cards = itemView.findViewById(R.id.iv_cards);

        }
    }


}
