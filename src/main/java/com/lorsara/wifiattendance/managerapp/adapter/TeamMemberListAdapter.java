/*
 * Shows team members as rows of full name and photo, and reports row taps to an optional listener.
 * The caller's list is kept as given and one inflater is built from the context. Binding sets the
 * name, installs a click listener, and hands the member's photo value with the context to
 * Utils.loadGlideImage for the row's image view.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.interfaces.onApproveRejectClick;
import com.lorsara.wifiattendance.managerapp.models.TeamMemberData;
import com.lorsara.wifiattendance.managerapp.utils.Utils;

import java.util.ArrayList;

public class TeamMemberListAdapter extends RecyclerView.Adapter<TeamMemberListAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<TeamMemberData> arlstData = new ArrayList<>();
    private onApproveRejectClick onClick;

    public TeamMemberListAdapter(Context context, ArrayList<TeamMemberData> arlstData, onApproveRejectClick onClick) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.arlstData = arlstData;
        this.onClick = onClick;
    }

    @Override
    public TeamMemberListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.team_member_list_row, parent, false);
        return new TeamMemberListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamMemberListAdapter.ViewHolder holder, int position) {
        // Binding here has no try/catch, so an exception from the list or the image helper reaches
        // RecyclerView.
        holder.mTvName.setText(arlstData.get(position).getFullName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps a no-op. Otherwise the bind-time position is reported
                // together with an empty string.
                if (onClick != null)
                    onClick.onRowClick(position, "");
            }
        });

        Utils.loadGlideImage(context, arlstData.get(position).getEmployeePhoto(), holder.mImgUser);

    }

    @Override
    public int getItemCount() {
        return arlstData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means holders are pooled per position, so a holder built for
        // one row is not reused for another.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private ImageView mImgUser;

        private ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mImgUser = itemView.findViewById(R.id.img_user);
        }
    }
}
