/*
 * Lists punch records, one late_punch_list_row per PunchData. Each row shows the name and time as
 * text, a punch-in or punch-out icon chosen by the isEarlyPunch flag given at construction, and
 * the employee photo loaded by Glide from its path. The list is stored as passed, so the caller
 * must notify the adapter after changing it.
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
import com.lorsara.wifiattendance.managerapp.interfaces.onApproveRejectClick;
import com.lorsara.wifiattendance.managerapp.models.PunchData;

import java.util.ArrayList;

public class LatePunchAdapter extends RecyclerView.Adapter<LatePunchAdapter.ViewHolder> {

    private ArrayList<PunchData> arlstData;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed for the adapter's lifetime, so every row gets the same icon: punchin_icon when true
     * and punchout_icon when false.
     */
    private boolean isEarlyPunch;
    private onApproveRejectClick onClickListener;

    public LatePunchAdapter(Context context, ArrayList<PunchData> data, boolean isEarlyPunch, onApproveRejectClick onClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        arlstData = data;
        this.isEarlyPunch = isEarlyPunch;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public LatePunchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.late_punch_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LatePunchAdapter.ViewHolder holder, int position) {

        holder.mTvName.setText(arlstData.get(position).getEmployeeName());
        holder.mTvDate.setText(arlstData.get(position).getTime());

        if(isEarlyPunch)
        {
            holder.mImgPunch.setImageResource(R.drawable.punchin_icon);
        }
        else
        {
            holder.mImgPunch.setImageResource(R.drawable.punchout_icon);
        }

        // Glide loads the photo asynchronously into the holder's ImageView, and a new load into
        // the same view replaces the earlier request.
        Glide.with(context).load(arlstData.get(position).getPhotoPath()).into(holder.mImgUser);

    }

    @Override
    public int getItemCount() {
        return arlstData.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow an item if the list is reordered.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only reuses a
        // holder for that same position and creates a new holder for each distinct position.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgPunch,mImgUser;
        private TextView mTvName,mTvDate;

        private ViewHolder(View view) {
            super(view);

            mImgPunch = view.findViewById(R.id.img_punch);
            mImgUser = view.findViewById(R.id.img_user);
            mTvName = view.findViewById(R.id.tv_name);
            mTvDate = view.findViewById(R.id.tv_date);
        }
    }
}
