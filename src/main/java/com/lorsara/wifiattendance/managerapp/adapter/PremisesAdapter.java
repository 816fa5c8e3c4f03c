/*
 * Shows a list of Leavedata records as RecyclerView rows, each with the employee's photo, name,
 * punch-in and punch-out times, addresses and distances, plus approve and reject icons.
 * onCreateViewHolder inflates premises_list_row, ViewHolder looks up its child views once, and
 * onBindViewHolder fills them from the record at the bound position. Tapping approve or reject
 * passes that position and the string "approve" or "reject" to the callback given to the
 * constructor. The list is stored by reference, so the row count follows whatever the caller later
 * puts in it.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.interfaces.onApproveRejectClick;
import com.lorsara.wifiattendance.managerapp.models.Leavedata;

import java.util.ArrayList;

public class PremisesAdapter extends RecyclerView.Adapter<PremisesAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Leavedata> arlstData;
    private onApproveRejectClick onClickListener;
    private boolean isMobilePunch;

    /**
     * The inflater is built once from the context here and reused for every row created.
     */
    public PremisesAdapter(Context context, ArrayList<Leavedata> arlstData, boolean isMobilePunch, onApproveRejectClick onClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.arlstData = arlstData;
        this.onClickListener = onClickListener;
        this.isMobilePunch = isMobilePunch;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.premises_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Glide loads the image from the record's photo path into the row's image view.
        Glide.with(context).load(arlstData.get(position).getPhotoPath()).into
                (holder.mImgUser);

        holder.mTvName.setText(arlstData.get(position).getEmployeeName());

        // A null time shows a fixed placeholder; both branches set the text, so a recycled row
        // never keeps the previous record's time.
        if (arlstData.get(position).getInTime() == null) {
            holder.mTvInTime.setText("00:00 000");
        } else {
            holder.mTvInTime.setText(arlstData.get(position).getInTime());
        }

        if (arlstData.get(position).getOutTime() == null) {
            holder.mTvOutTime.setText("00:00 000");
        } else {
            holder.mTvOutTime.setText(arlstData.get(position).getOutTime());
        }

        // With no address the text becomes "NA" and the distance block is hidden; visibility is
        // set in both branches because holders are reused across records.
        if (arlstData.get(position).getAddressIn() == null) {
            holder.mTvPunchInAddress.setText("NA");
            holder.inDistanceLayout.setVisibility(View.GONE);
        } else {
            holder.mTvPunchInAddress.setText(arlstData.get(position).getAddressIn());
            holder.inDistanceLayout.setVisibility(View.VISIBLE);
        }

        if (arlstData.get(position).getAddressOut() == null) {
            holder.mTvPunchOutAddress.setText("NA");
            holder.outDistanceLayout.setVisibility(View.GONE);
        } else {
            holder.mTvPunchOutAddress.setText(arlstData.get(position).getAddressOut());
            holder.outDistanceLayout.setVisibility(View.VISIBLE);
        }

        // The listener captures the position passed to this bind call and sends it with the action
        // string; a null callback makes the tap do nothing.
        holder.mImgApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onRowClick(position, "approve");
                }
            }
        });

        holder.mImgReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onRowClick(position, "reject");
                }
            }
        });

        // Distances are shown even when their block is hidden, e.g. 2345 meters gives "2.3 KM".
        holder.mInDistance.setText(convertToKilometers(arlstData.get(position).getInDistance()) + " KM");
        holder.mOutDistance.setText(convertToKilometers(arlstData.get(position).getOutDistance()) + " KM");

    }

    /**
     * Divides meters by 1000 and formats to one decimal using the default locale, so some locales
     * show a comma as the decimal separator.
     */
    private String convertToKilometers(double meters) {
        // 1 km = 1000 meters
        double distanceInKm = meters / 1000.0;
        return String.format("%.1f", distanceInKm); // Rounded to 1 decimal place
    }

    @Override
    public int getItemCount() {
        return arlstData.size();
    }

    /**
     * Each row's id is simply its current position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position and each new position inflates a fresh row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Child views are found once when the holder is created, so binding does not search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvPunchInAddress;
        private TextView mTvPunchOutAddress;
        private TextView mTvName;
        private ImageView mImgApprove;
        private ImageView mImgReject;
        private TextView mTvInTime;
        private TextView mTvOutTime;
        private ImageView mImgUser;
        private TextView mOutDistance;
        private TextView mInDistance;
        private RelativeLayout outDistanceLayout;
        private RelativeLayout inDistanceLayout;

        private ViewHolder(View itemView) {
            super(itemView);
            mTvPunchInAddress = itemView.findViewById(R.id.tv_punchInAddress);
            mTvPunchOutAddress = itemView.findViewById(R.id.tv_punchOutAddress);
            mTvName = itemView.findViewById(R.id.tv_name);
            mImgApprove = itemView.findViewById(R.id.img_approve);
            mImgReject = itemView.findViewById(R.id.img_reject);
            mTvInTime = itemView.findViewById(R.id.tv_inTime);
            mTvOutTime = itemView.findViewById(R.id.tv_outTime);
            mImgUser = itemView.findViewById(R.id.img_user);
            mInDistance = itemView.findViewById(R.id.in_distance);
            mOutDistance = itemView.findViewById(R.id.out_distance);
            outDistanceLayout = itemView.findViewById(R.id.rl_punch_out);
            inDistanceLayout = itemView.findViewById(R.id.rl_punch_in);
        }
    }
}
