/*
 * Shows a list of strings, one per row of row_salary_deduction, each with a bullet character in a
 * separate text view to its left.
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

import java.util.ArrayList;

public class EarlyPunchedOutAdapter extends RecyclerView.Adapter<EarlyPunchedOutAdapter.UserViewHolder> {
    Context mContext;
    private ArrayList<String> stringArrayList;

    public EarlyPunchedOutAdapter(Context mContext, ArrayList<String> stringArrayList) {
        this.mContext = mContext;
        this.stringArrayList = stringArrayList;
    }


    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_salary_deduction, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        // The bullet is set on every bind, though it is the same for every row.
        holder.tvSymbol.setText("\u2022");
        holder.tvDate.setText(stringArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is used unchecked, so a null list from the constructor fails here.
        return stringArrayList.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        TextView tvSymbol, tvDate;

        public UserViewHolder(View itemView) {
            super(itemView);

            tvSymbol = itemView.findViewById(R.id.tv_symbol);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
