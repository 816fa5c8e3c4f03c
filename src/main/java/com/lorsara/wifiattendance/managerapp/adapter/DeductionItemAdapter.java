/*
 * Shows one employee's deduction entries as small coloured cells, one row per
 * EmployeeDeductionDate. onBindViewHolder picks the row kind from the first non-empty date field,
 * checked as absent, then miss punch, then late in, then early out. That choice sets the
 * background drawable, which time views are visible and where the date text comes from.
 * DeductionListAdapter creates one of these for each employee row and shows it as a horizontal
 * list nested in that row.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.models.EmployeeDeductionDate;

import java.util.ArrayList;

class DeductionItemAdapter extends RecyclerView.Adapter<DeductionItemAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The list is kept by reference as passed in, so getItemCount and binding always read the
     * caller's current list.
     */
    private ArrayList<EmployeeDeductionDate> employeeDeductionDates;

    public DeductionItemAdapter(Context mContext, ArrayList<EmployeeDeductionDate> employeeDeductionDates) {
        this.mContext = mContext;
        this.employeeDeductionDates = employeeDeductionDates;
    }


    @Override
    public DeductionItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_deduction_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeductionItemAdapter.ViewHolder holder, int position) {
        // The order of these checks decides the kind: an entry with both an absent date and a
        // late-in date is shown only as absent. If all four dates are empty, no branch runs, and a
        // recycled holder keeps the background, texts and visibility from its previous binding.
        if (!TextUtils.isEmpty(employeeDeductionDates.get(position).getAbsentDate())) {
            //Absent
            holder.mRltMainLayDeduction.setBackgroundResource(R.drawable.punch_red_back);
            // INVISIBLE rather than GONE hides both times but keeps the space they take, so the
            // date cell's layout does not shift for absent rows.
            holder.mTxtInTime.setVisibility(View.INVISIBLE);
            holder.mTxtOutTime.setVisibility(View.INVISIBLE);

            // The date string must contain a space. For a value "first second" the cell shows
            // "second" above "first". A value with no space makes date[1] throw
            // ArrayIndexOutOfBoundsException.
            String[] date=employeeDeductionDates.get(position).getAbsentDate().split(" ");
            holder.mTxtDate.setText(date[1]+"\n"+date[0]);

        } else if (!TextUtils.isEmpty(employeeDeductionDates.get(position).getMissPunchDate())) {
            //Miss Punch
            holder.mRltMainLayDeduction.setBackgroundResource(R.drawable.punch_orange_back);
            holder.mTxtInTime.setVisibility(View.VISIBLE);
            // Miss-punch rows show only the in time; the out-time view is removed from layout with
            // GONE.
            holder.mTxtOutTime.setVisibility(View.GONE);
            // An in time of "00:00" counts as no punch and is shown blank. The else branch clears
            // the text because the holder may still carry a time from an earlier row.
            if (employeeDeductionDates.get(position).getInTime() != null && !TextUtils.isEmpty(employeeDeductionDates.get(position).getInTime()) && !employeeDeductionDates.get(position).getInTime().equals("00:00")) {
                holder.mTxtInTime.setText(employeeDeductionDates.get(position).getInTime());
            } else {
                holder.mTxtInTime.setText("");
            }

            String[] date=employeeDeductionDates.get(position).getMissPunchDate().split(" ");
            holder.mTxtDate.setText(date[1]+"\n"+date[0]);

        } else if (!TextUtils.isEmpty(employeeDeductionDates.get(position).getLateInDate())) {
            //Late In
            holder.mRltMainLayDeduction.setBackgroundResource(R.drawable.punch_green_back);
            holder.mTxtInTime.setVisibility(View.VISIBLE);
            holder.mTxtOutTime.setVisibility(View.GONE);
            if (employeeDeductionDates.get(position).getInTime() != null && !TextUtils.isEmpty(employeeDeductionDates.get(position).getInTime()) && !employeeDeductionDates.get(position).getInTime().equals("00:00")) {
                holder.mTxtInTime.setText(employeeDeductionDates.get(position).getInTime());
            } else {
                holder.mTxtInTime.setText("");
            }
            // The out-time text is filled here, but the view stays GONE for late-in rows, so only
            // the in time is displayed.
            if (employeeDeductionDates.get(position).getOutTime() != null && !TextUtils.isEmpty(employeeDeductionDates.get(position).getOutTime()) && !employeeDeductionDates.get(position).getOutTime().equals("00:00")) {
                holder.mTxtOutTime.setText(employeeDeductionDates.get(position).getOutTime());
            } else {
                holder.mTxtOutTime.setText("");
            }

            String[] date=employeeDeductionDates.get(position).getLateInDate().split(" ");
            holder.mTxtDate.setText(date[1]+"\n"+date[0]);


        } else if (!TextUtils.isEmpty(employeeDeductionDates.get(position).getEarlyOutDate())) {
            //Early OUT
            holder.mRltMainLayDeduction.setBackgroundResource(R.drawable.punch_pink_back);
            // Early-out is the only kind that shows both the in and out time views.
            holder.mTxtInTime.setVisibility(View.VISIBLE);
            holder.mTxtOutTime.setVisibility(View.VISIBLE);
            if (employeeDeductionDates.get(position).getInTime() != null && !TextUtils.isEmpty(employeeDeductionDates.get(position).getInTime()) && !employeeDeductionDates.get(position).getInTime().equals("00:00")) {
                holder.mTxtInTime.setText(employeeDeductionDates.get(position).getInTime());
            } else {
                holder.mTxtInTime.setText("");
            }
            if (employeeDeductionDates.get(position).getOutTime() != null && !TextUtils.isEmpty(employeeDeductionDates.get(position).getOutTime()) && !employeeDeductionDates.get(position).getOutTime().equals("00:00")) {
                holder.mTxtOutTime.setText(employeeDeductionDates.get(position).getOutTime());
            } else {
                holder.mTxtOutTime.setText("");
            }

            String[] date=employeeDeductionDates.get(position).getEarlyOutDate().split(" ");
            holder.mTxtDate.setText(date[1]+"\n"+date[0]);

        }


    }

    @Override
    public int getItemCount() {
        return employeeDeductionDates.size();
    }


    /**
     * Looks up the row_deduction_item views once per inflated row, so binding reuses them instead
     * of searching the view tree each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtDate, mTxtInTime, mTxtOutTime;
        RelativeLayout mRltMainLayDeduction;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtDate = itemView.findViewById(R.id.txt_date);
            mTxtInTime = itemView.findViewById(R.id.txt_in_time);
            mTxtOutTime = itemView.findViewById(R.id.txt_out_time);
            mRltMainLayDeduction = itemView.findViewById(R.id.rlt_main_lay_deductions);

        }
    }
}
