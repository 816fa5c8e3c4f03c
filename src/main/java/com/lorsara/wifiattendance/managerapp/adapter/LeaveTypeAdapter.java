/*
 * Shows leave type names as radio buttons, with a parallel list of ids at the same indices. The
 * row whose id equals the id passed at construction is checked. When a row's checked state
 * changes, the id at that row's index goes to the OnViewClick listener, if one was set through
 * setOnViewClick. alLeaveTypes and alLeaveTypesId must be the same length, since getItemCount
 * reads one list and binding reads both.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;

import java.util.ArrayList;

public class LeaveTypeAdapter extends RecyclerView.Adapter<LeaveTypeAdapter.ViewHolder> {

    Context context;
    ArrayList<String> alLeaveTypes;
    ArrayList<Integer> alLeaveTypesId;
    private OnViewClick onViewClick;
    /**
     * Compared with each row's id to decide that row's checked state; it is set only in the
     * constructor.
     */
    int selLeaveTypeId;


    public LeaveTypeAdapter(Context context,ArrayList<String> alLeaveTypes,ArrayList<Integer> alLeaveTypesId,
                            int selLeaveTypeId) {
        this.context = context;
        this.alLeaveTypes = alLeaveTypes;
        this.alLeaveTypesId = alLeaveTypesId;
        this.selLeaveTypeId = selLeaveTypeId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_type_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.rbLeaveType.setText(alLeaveTypes.get(position));
        // A recycled row still holds the listener of the row it showed before; it is dropped so
        // setting the checked state below reports nothing.
        holder.rbLeaveType.setOnCheckedChangeListener(null);
        // Comparing an int with an Integer unboxes the list value, so the match is by number; a
        // null id in the list would throw here.
        if(selLeaveTypeId==alLeaveTypesId.get(position)) {
            holder.rbLeaveType.setChecked(true);
        } else{
            holder.rbLeaveType.setChecked(false);
        }

        holder.rbLeaveType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The listener is optional; without it, a change only alters the button's own
                // state.
                if(onViewClick!=null)
                    onViewClick.setLeaveType(alLeaveTypesId.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return alLeaveTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbLeaveType;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rbLeaveType = itemView.findViewById(R.id.rb_leave_type);
        }
    }

    public interface OnViewClick{
        void setLeaveType(int leaveTypeId);
    }
    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

}
