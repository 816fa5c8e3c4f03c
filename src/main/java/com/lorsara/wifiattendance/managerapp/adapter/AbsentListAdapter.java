/*
 * Binds a list of Leavedata entries to absent_list_row rows, each showing the employee's photo,
 * loaded by Glide from its photo path, and the employee's name. The row count follows the list
 * size, and each bind reads the entry at the row's position.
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
import com.lorsara.wifiattendance.managerapp.models.Leavedata;

import java.util.ArrayList;

public class AbsentListAdapter extends RecyclerView.Adapter<AbsentListAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Leavedata> arlstData;
    private onApproveRejectClick onClickListener;

    public AbsentListAdapter(Context ctx, ArrayList<Leavedata> arlstData, onApproveRejectClick onClickListener){
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.arlstData = arlstData;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView reuses a holder
        // only for the same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.absent_list_row, parent, false);
        return new AbsentListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder mHolder, int position) {

        // Glide loads the image in the background into the row's ImageView, tied to the adapter's
        // context.
        Glide.with(context).load(arlstData.get(position).getPhotoPath()).into(mHolder.mImgUser);
        mHolder.mTvName.setText(arlstData.get(position).getEmployeeName());

    }

    @Override
    public int getItemCount() {
        return arlstData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgUser;

        private TextView mTvName;


        /**
         * Looks up the image and name views once per holder, so binding only sets their content.
         */
        private ViewHolder(View v) {
            super(v);
            mImgUser = v.findViewById(R.id.img_user);
            mTvName = v.findViewById(R.id.tv_name);
        }
    }
}
