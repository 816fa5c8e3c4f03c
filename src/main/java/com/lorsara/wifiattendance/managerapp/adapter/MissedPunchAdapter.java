/*
 * Shows each string of the list as one row of the row_salary_deduction layout, prefixed by a
 * bullet symbol. The strings appear exactly as given, with no formatting.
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

public class MissedPunchAdapter extends RecyclerView.Adapter<MissedPunchAdapter.UserViewHolder> {

    Context mContext;
    private ArrayList<String> stringArrayList;

    public MissedPunchAdapter(Context mContext, ArrayList<String> stringArrayList) {
        this.mContext = mContext;
        this.stringArrayList = stringArrayList;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_salary_deduction, parent,
                false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {

        // The same bullet character, written as a Unicode escape, is set on every row.
        holder.tvSymbol.setText("\u2022");

        holder.tvDate.setText(stringArrayList.get(position));

    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        TextView tvSymbol, tvDate;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);

            tvSymbol = itemView.findViewById(R.id.tv_symbol);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    @Override
    public int getItemCount() {
        // The list is read at call time, so changes made by the caller show once the adapter is
        // notified.
        return stringArrayList.size();
    }
}
