/*
 * Shows one summary row per EmpDeduction. Each row carries the employee photo, id, name, late
 * punch-in count, early-out count, unplanned leave count and total deduction. Binding only reads
 * getters and sets text or images, and no listeners are attached, so the rows are display-only.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.models.EmpDeduction;

import java.util.List;

public class DeductionSummaryAdapter extends RecyclerView.Adapter<DeductionSummaryAdapter.ViewHolder> {

    private Context mContext;
    private List<EmpDeduction> empDeductions;



    public DeductionSummaryAdapter(Context mContext, List<EmpDeduction> empDeductions) {
        this.mContext = mContext;
        this.empDeductions = empDeductions;
    }

    @Override
    public DeductionSummaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored context is replaced with the parent's context each time a view is created.
        // Later Glide calls in onBindViewHolder therefore use the RecyclerView's context rather
        // than the one given to the constructor.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_deduction_summary_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeductionSummaryAdapter.ViewHolder holder, int position) {

        // Glide loads the photo asynchronously into the reused ImageView, replacing any load
        // started for that view by an earlier binding.
        Glide.with(mContext).load(empDeductions.get(position).getEmployeePhoto()).into(holder.mImgUser);
        // Each number is joined with "" so that setText receives a String and never treats the
        // value as a resource id.
        holder.tvId.setText(""+empDeductions.get(position).getEmployeeId());
        holder.tvEmpName.setText(empDeductions.get(position).getEmployeeName());
        holder.tvLatePunchIn.setText(""+empDeductions.get(position).getLatePunchIn());
        holder.tvEarlyPuchOut.setText(""+empDeductions.get(position).getEarlyOuts());
        holder.tvAbsent.setText(""+empDeductions.get(position).getUnplannedLeaves());
        holder.tvTotalDeduction.setText(""+empDeductions.get(position).getDeduction());
    }

    @Override
    public int getItemCount() {
        // The list from the constructor is used unchecked, so a null list fails here.
        return empDeductions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgUser;
        private TextView tvId, tvEmpName, tvLatePunchIn,tvEarlyPuchOut, tvAbsent, tvTotalDeduction, tvDelete, tvResolve;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mImgUser = itemView.findViewById(R.id.img_user);
            tvId = itemView.findViewById(R.id.tv_id);
            tvEmpName = itemView.findViewById(R.id.tv_emp_name);
            tvLatePunchIn = itemView.findViewById(R.id.tv_late_punch_in);
            tvEarlyPuchOut = itemView.findViewById(R.id.tv_early_punch_out);
            tvAbsent = itemView.findViewById(R.id.tv_absent);
            tvTotalDeduction = itemView.findViewById(R.id.tv_total_deduction);
        }
    }
}
