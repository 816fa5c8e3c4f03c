/*
 * Shows teams as rows with a name and a circular photo, and reports row taps to an optional
 * listener. The constructor keeps the caller's list and builds one inflater from the given
 * context. Binding sets the name, installs a click listener, and has Glide load the team photo
 * from its URL into the row.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.interfaces.onApproveRejectClick;
import com.lorsara.wifiattendance.managerapp.models.TeamListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TeamListAdapter extends RecyclerView.Adapter<TeamListAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<TeamListResponse> arlstData = new ArrayList<>();
    /**
     * May be null; taps are then ignored rather than reported.
     */
    private onApproveRejectClick onClick;

    public TeamListAdapter(Context context, ArrayList<TeamListResponse> arlstData, onApproveRejectClick onClick) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.arlstData = arlstData;
        this.onClick = onClick;
    }

    @Override
    public TeamListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.team_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamListAdapter.ViewHolder holder, int position) {
        // Any exception thrown while binding is printed and swallowed, so a failing row stays
        // partly filled instead of stopping the list.
        try {
            holder.mTvName.setText(arlstData.get(position).getTeamName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position sent is the one captured at bind time, and it goes with an
                    // empty string as the second argument.
                    if (onClick != null)
                        onClick.onRowClick(position, "");
                }
            });

            Glide.with(context)
                    .load(arlstData.get(position).getTeamPhoto()) // image url
                    .into(holder.mImgUser);

        } catch (Exception e) {
            e.printStackTrace();
        }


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
        // Each position is its own view type, so a holder is only reused at the same position and
        // the index captured by its click listener stays in step with the row.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private LinearLayout mCvMain;
        private CircleImageView mImgUser;

        private ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mCvMain = itemView.findViewById(R.id.cv_main);
            mImgUser = itemView.findViewById(R.id.img_user);
        }
    }
}
