/*
 * Shows a plain list of strings, each as a bullet followed by the text, in the
 * row_salary_deduction layout. The caller's list is kept as given and read directly, both for the
 * count and for each row.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;

import java.util.ArrayList;

public class UnplannedLeavesAdapter extends RecyclerView.Adapter<UnplannedLeavesAdapter.UserViewHolder> {
    Context mContext;
    private ArrayList<String> stringArrayList;

    public UnplannedLeavesAdapter(Context context, ArrayList<String> activities) {
        this.mContext = context;
        this.stringArrayList = activities;
    }

    @Override
    public UnplannedLeavesAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_salary_deduction, parent, false);
        return new UnplannedLeavesAdapter.UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UnplannedLeavesAdapter.UserViewHolder holder, int position) {
        // The bullet character U+2022 is set on every bind rather than left to the layout's
        // default text.
        holder.tvSymbol.setText("\u2022");
        holder.tvDate.setText(stringArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor throws NullPointerException here, and an empty
        // list shows no rows.
        return stringArrayList.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        TextView tvSymbol;
        TextView tvDate;

        public UserViewHolder(View itemView) {
            super(itemView);
            tvSymbol = itemView.findViewById(R.id.tv_symbol);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }


}
