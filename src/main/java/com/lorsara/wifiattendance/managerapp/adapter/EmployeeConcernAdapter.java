/*
 * Lists Concerndata rows with photo, concern id, employee name, a type label from the action code
 * and a resolved or unresolved state. Delete and resolve taps go to the onApproveRejectClick
 * callback with "false" and "true" as the action. A tap on the main layout opens
 * ConcernDetailActivity with the concern's fields passed as extras. getItemViewType returns the
 * position, so every row is its own view type and a holder is only ever reused for the same
 * position.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.activities.ConcernDetailActivity;
import com.lorsara.wifiattendance.managerapp.interfaces.onApproveRejectClick;
import com.lorsara.wifiattendance.managerapp.models.Concerndata;

import java.util.ArrayList;

public class EmployeeConcernAdapter extends RecyclerView.Adapter<EmployeeConcernAdapter.ViewHolder> {

    private ArrayList<Concerndata> concerndata;
    private LayoutInflater inflater;
    private Context context;
    private onApproveRejectClick onApproveRejectClick;

    public EmployeeConcernAdapter(Context context, ArrayList<Concerndata> concerndata, onApproveRejectClick onApproveRejectClick) {
        this.context = context;
        // One inflater is made from the constructor's context and used for every row.
        inflater = LayoutInflater.from(context);
        this.concerndata = concerndata;
        this.onApproveRejectClick = onApproveRejectClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.emp_concern_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmployeeConcernAdapter.ViewHolder holder, int position) {
        Glide.with(context).load(concerndata.get(position).getPhotoLink()).into(holder.mImgUser);
        holder.tvId.setText("" + concerndata.get(position).getConcernId());
        holder.tvEmpName.setText(concerndata.get(position).getEmployeeName());

        // Action codes 1, 2 and 3 map to Attendance, Leave and Other. Any other code sets no text,
        // so tvType keeps whatever it already showed.
        if (concerndata.get(position).getAction() == 1) {
            holder.tvType.setText("Attendance");
        }
        if (concerndata.get(position).getAction() == 2) {
            holder.tvType.setText("Leave");
        }
        if (concerndata.get(position).getAction() == 3) {
            holder.tvType.setText("Other");
        }

        // Resolved concerns are shown in green, all others in red as Unresolved.
        if (concerndata.get(position).getApproved()) {
            holder.tvState.setTextColor(Color.GREEN);
            holder.tvState.setText("Resolved");
        } else {
            holder.tvState.setTextColor(Color.RED);
            holder.tvState.setText("Unresolved");
        }
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onApproveRejectClick != null) {
                    // The callback receives the position captured when the row was bound, not the
                    // holder's current adapter position. The second argument is the string "false"
                    // for the delete view and "true" for the resolve view.
                    onApproveRejectClick.onRowClick(position, "false");
                }
            }
        });
        holder.tvResolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onApproveRejectClick != null) {
                    onApproveRejectClick.onRowClick(position, "true");
                }
            }
        });

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets the concern's data as extras; note that the "emp_id" key
                // carries getConcernId, not an employee id.
                Intent intent = new Intent(context, ConcernDetailActivity.class);
                intent.putExtra("emp_pic", concerndata.get(position).getPhotoLink());
                intent.putExtra("emp_id", concerndata.get(position).getConcernId());
                intent.putExtra("emp_name", concerndata.get(position).getEmployeeName());
                intent.putExtra("action", concerndata.get(position).getAction());
                intent.putExtra("emp_in_time", concerndata.get(position).getInTime());
                intent.putExtra("emp_out_time", concerndata.get(position).getOutTime());
                intent.putExtra("comment", concerndata.get(position).getComment());

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return concerndata.size();
    }

    @Override
    public long getItemId(int i) {
        // Item ids are simply positions, so they identify slots in the list rather than particular
        // concerns.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // One view type per position keeps RecyclerView from reusing a holder across rows, at the
        // cost of inflating a separate view for each position.
        return i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgUser;
        private TextView tvId, tvEmpName, tvType, tvState, tvDelete, tvResolve;
        private LinearLayout llMain;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            llMain = itemView.findViewById(R.id.ll_main);
            mImgUser = itemView.findViewById(R.id.img_user);
            tvId = itemView.findViewById(R.id.tv_id);
            tvEmpName = itemView.findViewById(R.id.tv_emp_name);
            tvType = itemView.findViewById(R.id.tv_type);
            tvState = itemView.findViewById(R.id.tv_state);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvResolve = itemView.findViewById(R.id.tv_resolve);
        }
    }
}
