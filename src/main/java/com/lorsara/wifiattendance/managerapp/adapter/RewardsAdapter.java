/*
 * Shows one row per MonthlyReward with its month name and, nested inside it, a two-column grid of
 * that month's rewards, or a no-rewards message when the month has none. Each outer holder sets up
 * its inner RecyclerView's grid once, and every bind gives the inner list a new RowAdapter over
 * that month's rewards.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.models.MonthlyReward;

import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.UserViewHolder> {

    Context mContext;
    List<MonthlyReward> RewardsList;

    public RewardsAdapter(Context mContext, List<MonthlyReward> rewardsList) {
        this.mContext = mContext;
        RewardsList = rewardsList;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_rewards, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        holder.tvMonth.setText(RewardsList.get(position).getMonth());

        // An empty rewards list hides the grid and shows the message; getRewards must not return
        // null.
        if (RewardsList.get(position).getRewards().size() > 0) {
            holder.tv_no_rewards.setVisibility(View.GONE);
            holder.rv_list_rewards.setVisibility(View.VISIBLE);
            // A new adapter on every bind, so a recycled holder never keeps the previous month's
            // rewards.
            holder.rv_list_rewards.setAdapter(new RowAdapter(mContext, RewardsList.get(position).getRewards()));
        } else {
            holder.tv_no_rewards.setVisibility(View.VISIBLE);
            holder.rv_list_rewards.setVisibility(View.GONE);

        }


    }

    @Override
    public int getItemCount() {
        return RewardsList.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        TextView tvMonth,tv_no_rewards;
        RecyclerView rv_list_rewards;
        TextView tv_bronz,tv_performance;


        public UserViewHolder(View view) {
            super(view);
            tvMonth = view.findViewById(R.id.tv_month);
            rv_list_rewards = view.findViewById(R.id.rv_list_rewards);
            tv_no_rewards=view.findViewById(R.id.tv_no_rewards);
            // Set once per holder: two columns, vertical, not reversed, built from the enclosing
            // adapter's mContext.
            rv_list_rewards.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        }
    }
}
