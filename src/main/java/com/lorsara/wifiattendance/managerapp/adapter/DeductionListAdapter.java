/*
 * Shows one row per employee with photo, name and deduction count, and nests that employee's
 * deduction dates inside the row. The dates appear as a horizontal list driven by
 * DeductionItemAdapter. An employee with no dates gets a no-data text in place of the nested list.
 * Built with only a context, the adapter has a null list and reports zero rows.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.models.EmpDeduction;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DeductionListAdapter extends RecyclerView.Adapter<DeductionListAdapter.ViewHolder> {

    private Context mContext;
    private List<EmpDeduction> empDeductionsList;

    /**
     * Leaves empDeductionsList null, so getItemCount returns 0 and onBindViewHolder never runs for
     * this instance.
     */
    public DeductionListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public DeductionListAdapter(Context mContext, List<EmpDeduction> empDeductionsList) {
        this.mContext = mContext;
        this.empDeductionsList = empDeductionsList;
    }

    @Override
    public DeductionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_deduction_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeductionListAdapter.ViewHolder holder, int position) {

        // A new layout manager and a new nested adapter are set on every bind, because a recycled
        // row may now belong to a different employee.
        holder.mRvDeduction.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        Glide.with(mContext).load(empDeductionsList.get(position).getEmployeePhoto()).into(holder.mImgUser);
        // Joining with "" makes the argument a String, so setText shows the value as text rather
        // than looking it up as a resource id.
        holder.mTxtCntDeduction.setText("" + empDeductionsList.get(position).getDeduction());
        holder.mTxtEmpName.setText(empDeductionsList.get(position).getEmployeeName());

        // getEmployeeDeductionDate must return a list, since size() is called on it directly. An
        // empty list hides the nested RecyclerView and shows the no-data text instead.
        if (empDeductionsList.get(position).getEmployeeDeductionDate().size() != 0) {
            holder.mRvDeduction.setVisibility(View.VISIBLE);
            holder.mTxtNoData.setVisibility(View.GONE);
            DeductionItemAdapter deductionItemAdapter = new DeductionItemAdapter(mContext, empDeductionsList.get(position).getEmployeeDeductionDate());
            holder.mRvDeduction.setAdapter(deductionItemAdapter);

        } else {
            holder.mRvDeduction.setVisibility(View.GONE);
            holder.mTxtNoData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // The null check here is what makes the context-only constructor usable without a crash.
        return empDeductionsList == null ? 0 : empDeductionsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mImgUser;
        private TextView mTxtEmpName, mTxtNoData, mTxtCntDeduction;
        private ShimmerRecyclerView mRvDeduction;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgUser = itemView.findViewById(R.id.img_user);
            mTxtEmpName = itemView.findViewById(R.id.txt_emp_name);
            mTxtCntDeduction = itemView.findViewById(R.id.tv_deduction_count);
            mTxtNoData = itemView.findViewById(R.id.txt_no_deductions);
            mRvDeduction = itemView.findViewById(R.id.rv_deductions);
        }
    }
}
