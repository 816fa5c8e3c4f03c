/*
 * Lists the dates of a leave request, one row per SubLeaveData, each with a date formatted by
 * Utils.formatServerDateWithSlash and a radio group for that date's status. Each change of the
 * checked button is forwarded to OnRadioStatusChanged with the row position and the checked
 * button's child index, so the caller keeps the per-date choices.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.interfaces.OnRadioStatusChanged;
import com.lorsara.wifiattendance.managerapp.models.SubLeaveData;
import com.lorsara.wifiattendance.managerapp.utils.Utils;

import java.util.ArrayList;

public class AppliedLeaveDatesAdapter extends RecyclerView.Adapter<AppliedLeaveDatesAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SubLeaveData> arlstData;
    private OnRadioStatusChanged onClick;

    public AppliedLeaveDatesAdapter(Context ctx, ArrayList<SubLeaveData> arlstData, OnRadioStatusChanged onClick){
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.arlstData = arlstData;
        this.onClick = onClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as view type ties each holder to one position, so a radio selection
        // made in one row is not carried into another date's row when scrolling.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.applied_leave_list_row, parent, false);
        return new AppliedLeaveDatesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder mHolder, final int position) {

        mHolder.mTvDate.setText(Utils.formatServerDateWithSlash(arlstData.get(position).getLeaveDate()));
        mHolder.mRgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton radioButton = radioGroup.findViewById(checkedId);
                // The index is the button's place among the group's children, for example 1 for
                // the second child. If the check is cleared, checkedId is -1, no view is found and
                // the index sent is -1.
                int index = radioGroup.indexOfChild(radioButton);
                if (onClick!=null){
                    onClick.OnRadioStatus(position, index);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return arlstData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvDate;
        private RadioGroup mRgStatus;

        private ViewHolder(View v) {
            super(v);
            mTvDate = v.findViewById(R.id.tv_date);
            mRgStatus = v.findViewById(R.id.rg_status);

        }
    }
}
