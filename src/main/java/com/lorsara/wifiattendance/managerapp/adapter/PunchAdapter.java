/*
 * Binds a list of PunchData records to attendance rows, each showing the employee's name and photo
 * and four status tiles (leave, absent, punch-in, punch-out), which are greyed, coloured red,
 * orange or green and given highlight icons according to the record's flags and times.
 * onCreateViewHolder inflates row_punch, and the ViewHolder looks up each view once.
 * onBindViewHolder then runs a chain of separate if blocks; later writes overwrite earlier ones,
 * so the last matching block decides a tile's final look. Punch coordinates are turned into a
 * distance from the company's location through LocationUtils, and a distance above 1 marks that
 * punch Off-Campus. A tap on the row's more-details view goes to the IRowClick callback with the
 * row's position.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.interfaces.IRowClick;
import com.lorsara.wifiattendance.managerapp.models.Company;
import com.lorsara.wifiattendance.managerapp.models.PunchData;
import com.lorsara.wifiattendance.managerapp.utils.LocationUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PunchAdapter extends RecyclerView.Adapter<PunchAdapter.ViewHolder> {

    /**
     * Used by Glide and to resolve colour resources while binding; rows are inflated with the
     * parent's context instead.
     */
    private Context mContext;
    /**
     * Read directly on every bind and by getItemCount, so each index here is one row.
     */
    private ArrayList<PunchData> punchData;
    /**
     * May be null; the click listener checks it before calling.
     */
    private IRowClick mIRowClick;
    /**
     * Supplies the reference point for every campus distance, through getLattitude1 and
     * getLongitude.
     */
    private Company company;

    /**
     * Sets only the context and click callback. punchData and company stay null here, and both
     * getItemCount and binding read punchData.
     */
    public PunchAdapter(Context mContext, IRowClick mIRowClick) {
        this.mContext = mContext;
        this.mIRowClick = mIRowClick;
    }

    /**
     * company gives the reference point for campus distances. It is read whenever a row has a
     * non-empty in or out latitude.
     */
    public PunchAdapter(Context mContext, ArrayList<PunchData> punchData, IRowClick mIRowClick, Company company) {
        this.mContext = mContext;
        this.mIRowClick = mIRowClick;
        this.company = company;
        this.punchData = punchData;
    }

    /**
     * Passing the parent gives the row its layout params, and attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_punch, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Blocks run in a fixed order: name and photo, then leave or absent, then the late/early-out
     * blocks, then the on-time block for any non-late row with an in time, then the
     * nothing-recorded default. Each block writes only the views it handles, so a row matching
     * several blocks ends with the last block's values. Because holders are recycled, a view that
     * no matching block writes keeps what an earlier row left in it.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.mTxtEmpName.setText(punchData.get(position).getEmployeeName());
        // Loads the photo path asynchronously into the circular avatar view.
        Glide.with(mContext).load(punchData.get(position).getPhotoPath()).into(holder.mImgUser);


        // Leave styling: the leave tile is orange with its highlight icon and white label, the
        // other tiles are grey, and punch times, campus texts and campus markers are cleared.
        // Later blocks can still overwrite this; for example, a leave row with an in time and no
        // late flag is restyled by the on-time block.
        if (punchData.get(position).isLeave()) {
            holder.mRltLeave.setBackgroundResource(R.drawable.punch_orange_back);
            holder.mImgInCampus.setVisibility(View.INVISIBLE);
            holder.mImgOutCampus.setVisibility(View.INVISIBLE);
            holder.mRltAbsent.setBackgroundResource(R.drawable.punch_grey_back);
            holder.mRltPunchIn.setBackgroundResource(R.drawable.punch_grey_back);
            holder.mRltPunchOut.setBackgroundResource(R.drawable.punch_grey_back);
            holder.mImgAbsent.setImageResource(R.drawable.absent);
            holder.mImgPunchOut.setImageResource(R.drawable.out);
            holder.mImgPunchIn.setImageResource(R.drawable.in);
            holder.mTxtPunchOutTime.setText("");
            holder.mTxtOutCampusStatus.setText("");
            holder.mImgLeave.setImageResource(R.drawable.leave_highlight);
            holder.mTxtPunchIn.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.mTxtPunchOut.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.mTxtleave.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mTxtAbsent.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.mTxtPunchInTime.setText("");
            holder.mTxtInCampusStatus.setText("");
        } else if (punchData.get(position).isAbsent()) {
            // Absent styling matches the leave block, except that the absent tile is red and
            // highlighted instead of the leave tile.
            holder.mRltLeave.setBackgroundResource(R.drawable.punch_grey_back);
            holder.mRltPunchIn.setBackgroundResource(R.drawable.punch_grey_back);
            holder.mRltPunchOut.setBackgroundResource(R.drawable.punch_grey_back);
            holder.mRltAbsent.setBackgroundResource(R.drawable.punch_red_back);
            holder.mImgAbsent.setImageResource(R.drawable.absent_highlight);
            holder.mImgLeave.setImageResource(R.drawable.leave);
            holder.mImgPunchOut.setImageResource(R.drawable.out);
            holder.mImgPunchIn.setImageResource(R.drawable.in);
            holder.mTxtPunchOutTime.setText("");
            holder.mImgInCampus.setVisibility(View.INVISIBLE);
            holder.mImgOutCampus.setVisibility(View.INVISIBLE);
            holder.mTxtOutCampusStatus.setText("");
            holder.mTxtPunchIn.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.mTxtPunchInTime.setText("");
            holder.mTxtInCampusStatus.setText("");
            holder.mTxtPunchIn.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.mTxtPunchOut.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.mTxtleave.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.mTxtAbsent.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // Both late and early-out: the in and out tiles are red and highlighted and both times are
        // shown. Each tile also gets a campus text from its own distance. Neither later block runs
        // for a late row, so this styling is final for the row.
        if (punchData.get(position).isLatePunch() && punchData.get(position).isEarlyOut()) {
            holder.mRltLeave.setBackgroundResource(R.drawable.punch_grey_back);
            holder.mRltAbsent.setBackgroundResource(R.drawable.punch_grey_back);
            holder.mRltPunchOut.setBackgroundResource(R.drawable.punch_red_back);
            holder.mRltPunchIn.setBackgroundResource(R.drawable.punch_red_back);
            holder.mImgAbsent.setImageResource(R.drawable.absent);
            holder.mImgLeave.setImageResource(R.drawable.leave);
            holder.mImgPunchOut.setImageResource(R.drawable.out_highlight);
            holder.mImgPunchIn.setImageResource(R.drawable.in_highlight);
            holder.mTxtPunchOut.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mTxtPunchIn.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mTxtleave.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.mTxtAbsent.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.mTxtPunchInTime.setText(punchData.get(position).getInTime());
            holder.mTxtPunchOutTime.setText(punchData.get(position).getOutTime());
            // Both distances start at 0.0, so a punch with no coordinates is reported as On-Campus
            // rather than skipped.
            Double inDistance = 0.0;
            Double outDistance = 0.0;
            // getInLat must not return null, and a non-empty in latitude and longitude must parse
            // as doubles, or Double.valueOf throws NumberFormatException.
            if (!punchData.get(position).getInLat().equalsIgnoreCase(""))
                inDistance = LocationUtils.getGeometricRadiusFromLatLong(Double.valueOf(punchData.get(position).getInLat()), Double.valueOf(punchData.get(position).getInLong()), company.getLattitude1(), company.getLongitude());
            // The out location is read only once an out time exists; the in side has no matching
            // time check.
            if (punchData.get(position).getOutTime() != null && !punchData.get(position).getOutLat().equalsIgnoreCase("")) {
                outDistance = LocationUtils.getGeometricRadiusFromLatLong(Double.valueOf(punchData.get(position).getOutLat()), Double.valueOf(punchData.get(position).getOutLong()), company.getLattitude1(), company.getLongitude());
            }
            // The test is strictly greater than 1. For example, 0.4 or exactly 1 gives On-Campus
            // with the marker hidden, while 2.5 gives Off-Campus with the marker shown.
            if (inDistance > 1) {
                holder.mRltPunchIn.setBackgroundResource(R.drawable.punch_red_back);
                holder.mTxtInCampusStatus.setText("Off-Campus");
                holder.mImgInCampus.setVisibility(View.VISIBLE);
            } else {
                holder.mImgInCampus.setVisibility(View.INVISIBLE);
                holder.mTxtInCampusStatus.setText("On-Campus");
            }

            if (outDistance > 1) {
                holder.mRltPunchOut.setBackgroundResource(R.drawable.punch_red_back);
                holder.mTxtOutCampusStatus.setText("Off-Campus");
                holder.mImgOutCampus.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtOutCampusStatus.setText("On-Campus");
                holder.mImgOutCampus.setVisibility(View.INVISIBLE);
            }
        } else {
            // At most one of late or early-out is set here. The late block greys the out tile until
            // there is a punch-out. The early-out block does not touch the in tile, so that tile is
            // left to the on-time block further down.
            if (punchData.get(position).isLatePunch()) {

                // Late only: the in tile is red with its time and campus status. The leave, absent
                // and out tiles are reset to grey before the out side is decided below.
                holder.mRltPunchIn.setBackgroundResource(R.drawable.punch_red_back);
                holder.mRltLeave.setBackgroundResource(R.drawable.punch_grey_back);
                holder.mRltAbsent.setBackgroundResource(R.drawable.punch_grey_back);
                holder.mRltPunchOut.setBackgroundResource(R.drawable.punch_grey_back);
                holder.mImgAbsent.setImageResource(R.drawable.absent);
                holder.mImgLeave.setImageResource(R.drawable.leave);
                holder.mImgPunchIn.setImageResource(R.drawable.in_highlight);
                holder.mImgPunchOut.setImageResource(R.drawable.out);
                holder.mTxtPunchIn.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.mTxtleave.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.mTxtAbsent.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.mTxtPunchInTime.setText(punchData.get(position).getInTime());
                // outDistance stays 0.0 unless an out time and out latitude both exist, which
                // makes the later test give On-Campus.
                Double inDistance = 0.0;
                Double outDistance = 0.0;
                if (!punchData.get(position).getInLat().equalsIgnoreCase(""))
                    inDistance = LocationUtils.getGeometricRadiusFromLatLong(Double.valueOf(punchData.get(position).getInLat()), Double.valueOf(punchData.get(position).getInLong()), company.getLattitude1(), company.getLongitude());
                if (inDistance > 1) {
                    holder.mRltPunchIn.setBackgroundResource(R.drawable.punch_red_back);
                    holder.mTxtInCampusStatus.setText("Off-Campus");
                    holder.mImgInCampus.setVisibility(View.VISIBLE);
                } else {
                    holder.mImgInCampus.setVisibility(View.INVISIBLE);
                    holder.mTxtInCampusStatus.setText("On-Campus");
                }
                // A normal (not early) punch-out after a late punch-in is shown as the on-time
                // block shows it.
                if (punchData.get(position).getOutTime() != null) {
                    // The out tile turns green with a highlighted icon, and its campus text and
                    // marker follow the same above-1 rule as the in side.
                    holder.mRltPunchOut.setBackgroundResource(R.drawable.punch_green_back);
                    holder.mImgPunchOut.setImageResource(R.drawable.out_highlight);
                    holder.mTxtPunchOut.setTextColor(mContext.getResources().getColor(R.color.white));
                    if (!punchData.get(position).getOutLat().equalsIgnoreCase(""))
                        outDistance = LocationUtils.getGeometricRadiusFromLatLong(Double.valueOf(punchData.get(position).getOutLat()), Double.valueOf(punchData.get(position).getOutLong()), company.getLattitude1(), company.getLongitude());
                    holder.mTxtOutCampusStatus.setText(outDistance > 1 ? "Off-Campus" : "On-Campus");
                    holder.mImgOutCampus.setVisibility(outDistance > 1 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    // No punch-out yet: the out label turns grey and the campus text and marker
                    // are cleared, while the out tile keeps the grey set above.
                    holder.mTxtPunchOut.setTextColor(mContext.getResources().getColor(R.color.gray));
                    holder.mTxtOutCampusStatus.setText("");
                    holder.mImgOutCampus.setVisibility(View.INVISIBLE);
                }
                // With no out time this passes null, which TextView shows as empty text.
                holder.mTxtPunchOutTime.setText(punchData.get(position).getOutTime());
            }
            // Early-out only, since the late case was handled above. The in tile and in time are
            // not written here. For a row with an in time, the on-time block below sets them; for
            // a row without one, they keep earlier values.
            if (punchData.get(position).isEarlyOut()) {
                holder.mRltPunchOut.setBackgroundResource(R.drawable.punch_red_back);
                holder.mRltLeave.setBackgroundResource(R.drawable.punch_grey_back);
                holder.mRltAbsent.setBackgroundResource(R.drawable.punch_grey_back);
                holder.mImgAbsent.setImageResource(R.drawable.absent);
                holder.mImgLeave.setImageResource(R.drawable.leave);
                holder.mImgPunchOut.setImageResource(R.drawable.out_highlight);
                holder.mTxtleave.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.mTxtAbsent.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.mTxtPunchOut.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.mTxtPunchOutTime.setText(punchData.get(position).getOutTime());
                // An early-out row with no out time keeps 0.0 and so shows On-Campus next to an
                // empty out time.
                Double outDistance = 0.0;
                if ((punchData.get(position).getOutTime() != null && !punchData.get(position).getOutLat().equalsIgnoreCase("")))
                    outDistance = LocationUtils.getGeometricRadiusFromLatLong(Double.valueOf(punchData.get(position).getOutLat()), Double.valueOf(punchData.get(position).getOutLong()), company.getLattitude1(), company.getLongitude());
                if (outDistance > 1) {
                    holder.mRltPunchOut.setBackgroundResource(R.drawable.punch_red_back);
                    holder.mTxtOutCampusStatus.setText("Off-Campus");
                    holder.mImgOutCampus.setVisibility(View.VISIBLE);
                } else {
                    holder.mTxtOutCampusStatus.setText("On-Campus");
                    holder.mImgOutCampus.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Runs for every non-late row with an in time, including early-out, leave and absent rows,
        // and turns their leave and absent tiles grey. For example, with early-out set, in 09:00
        // and out 16:00: the early block made the out tile red, and here the in tile turns green
        // while the out tile is set red again and keeps its highlighted icon.
        if (!punchData.get(position).isLatePunch() && punchData.get(position).getInTime() != null) {

            holder.mTxtleave.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.mTxtAbsent.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.mTxtPunchOut.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mTxtPunchIn.setTextColor(mContext.getResources().getColor(R.color.white));

            holder.mImgPunchIn.setImageResource(R.drawable.in_highlight);
            holder.mRltLeave.setBackgroundResource(R.drawable.punch_grey_back);
            holder.mRltAbsent.setBackgroundResource(R.drawable.punch_grey_back);
            holder.mTxtPunchInTime.setText(punchData.get(position).getInTime());
            if (punchData.get(position).getOutTime() != null) {
                // An early out keeps a red out tile and a normal out turns it green. The
                // highlighted icon, white label and out time set after this branch apply in both
                // cases.
                if (punchData.get(position).isEarlyOut()) {
                    holder.mRltPunchOut.setBackgroundResource(R.drawable.punch_red_back);
                } else {
                    holder.mRltPunchOut.setBackgroundResource(R.drawable.punch_green_back);
                    holder.mImgPunchOut.setImageResource(R.drawable.out_highlight);
                    holder.mTxtPunchOut.setTextColor(mContext.getResources().getColor(R.color.white));
                }


                holder.mImgPunchOut.setImageResource(R.drawable.out_highlight);
                holder.mTxtPunchOut.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.mTxtPunchOutTime.setText(punchData.get(position).getOutTime());
            } else {
                // No out time: the out tile is fully greyed and its time cleared. The out campus
                // text cleared here is then set to On-Campus below, because outDistance stays 0.0
                // without an out time.
                holder.mRltPunchOut.setBackgroundResource(R.drawable.punch_grey_back);
                holder.mImgPunchOut.setImageResource(R.drawable.out);
                holder.mTxtPunchOut.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.mTxtPunchOutTime.setText("");

                holder.mTxtOutCampusStatus.setText("");
            }
            // The in tile is green in every on-time row, even when the in punch is off-campus; in
            // that case only the status text and marker show it.
            holder.mRltPunchIn.setBackgroundResource(R.drawable.punch_green_back);
            holder.mImgAbsent.setImageResource(R.drawable.absent);
            holder.mImgLeave.setImageResource(R.drawable.leave);
            holder.mImgPunchIn.setImageResource(R.drawable.in_highlight);

            // The distances are computed again here with the same rules as the earlier blocks,
            // since those blocks' values are local to them.
            Double inDistance = 0.0;
            Double outDistance = 0.0;
            Log.e("position", String.valueOf(position));
            if (!punchData.get(position).getInLat().equalsIgnoreCase(""))
                inDistance = LocationUtils.getGeometricRadiusFromLatLong(Double.valueOf(punchData.get(position).getInLat()), Double.valueOf(punchData.get(position).getInLong()), company.getLattitude1(), company.getLongitude());

            if (punchData.get(position).getOutTime() != null && !punchData.get(position).getOutLat().equalsIgnoreCase("")) {
                outDistance = LocationUtils.getGeometricRadiusFromLatLong(Double.valueOf(punchData.get(position).getOutLat()), Double.valueOf(punchData.get(position).getOutLong()), company.getLattitude1(), company.getLongitude());
            }

            if (inDistance > 1) {
                holder.mTxtInCampusStatus.setText("Off-Campus");
                holder.mImgInCampus.setVisibility(View.VISIBLE);
            } else {
                holder.mImgInCampus.setVisibility(View.INVISIBLE);
                holder.mTxtInCampusStatus.setText("On-Campus");
            }

            if (outDistance > 1) {
                holder.mTxtOutCampusStatus.setText("Off-Campus");
                holder.mImgOutCampus.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtOutCampusStatus.setText("On-Campus");
                holder.mImgOutCampus.setVisibility(View.INVISIBLE);
            }
        }

            /*setting default colour*/
            if (!punchData.get(position).isLatePunch() && !punchData.get(position).isEarlyOut() && !punchData.get(position).isAbsent() && !punchData.get(position).isLeave() && punchData.get(position).getInTime() == null) {
                // Reached only for a row with no flags and no in time, so nothing is recorded yet:
                // every tile is grey with plain icons and labels, and all times and campus texts
                // are cleared.
                holder.mRltLeave.setBackgroundResource(R.drawable.punch_grey_back);
                holder.mRltAbsent.setBackgroundResource(R.drawable.punch_grey_back);
                holder.mRltPunchOut.setBackgroundResource(R.drawable.punch_grey_back);
                holder.mRltPunchIn.setBackgroundResource(R.drawable.punch_grey_back);
                holder.mImgAbsent.setImageResource(R.drawable.absent);
                holder.mImgLeave.setImageResource(R.drawable.leave);
                holder.mImgPunchIn.setImageResource(R.drawable.in);
                holder.mImgPunchOut.setImageResource(R.drawable.out);
                holder.mTxtleave.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.mTxtAbsent.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.mTxtPunchOut.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.mTxtPunchIn.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.mTxtPunchOutTime.setText("");
                holder.mTxtOutCampusStatus.setText("");
                holder.mTxtPunchIn.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.mImgOutCampus.setVisibility(View.INVISIBLE);

                holder.mTxtPunchInTime.setText("");
                holder.mTxtInCampusStatus.setText("");
            }


        // A new listener is set on every bind, replacing the one from the holder's previous row.
        // It reports the position captured at bind time with the fixed key "more_datails", which
        // the IRowClick implementation has to match exactly.
        holder.mTvMoreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIRowClick != null) {
                    mIRowClick.OnRowClicked(position, "more_datails");
                }
            }
        });


    }

    /**
     * The item count is the backing list's size; with the two-argument constructor that list is
     * null.
     */
    @Override
    public int getItemCount() {
        return punchData.size();
    }

    /**
     * Looks each row view up once per inflated row, so binds reuse the references; the ids come
     * from row_punch.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgPunchIn, mImgAbsent, mImgLeave, mImgPunchOut,mImgInCampus,mImgOutCampus;
        private TextView mTxtEmpName,mTxtPunchInTime,mTxtPunchOutTime,mTxtInCampusStatus,mTxtOutCampusStatus,mTxtPunchIn,mTxtPunchOut,mTxtAbsent,mTxtleave;
        private TextView mTvMoreDetails;
        private RelativeLayout mRltPunchOut, mRltPunchIn, mRltAbsent, mRltLeave;
        private CircleImageView mImgUser;

        public ViewHolder(View itemView) {
            super(itemView);

            mImgUser = itemView.findViewById(R.id.img_user);
            mImgPunchIn = itemView.findViewById(R.id.img_punch_in);
            mImgAbsent = itemView.findViewById(R.id.img_absent);
            mImgLeave = itemView.findViewById(R.id.img_on_leave);
            mImgPunchOut = itemView.findViewById(R.id.img_punch_out);
            mTxtEmpName = itemView.findViewById(R.id.txt_emp_name);
            mImgUser = itemView.findViewById(R.id.img_user);
            mTvMoreDetails = itemView.findViewById(R.id.tv_more_details);
            mRltPunchOut = itemView.findViewById(R.id.rlt_punch_out);
            mRltPunchIn = itemView.findViewById(R.id.rlt_punch_in);
            mRltAbsent = itemView.findViewById(R.id.rlt_main_absent);
            mRltLeave = itemView.findViewById(R.id.rlt_main_on_leave_status);
            mTxtPunchInTime = itemView.findViewById(R.id.txt_punch_time);
            mTxtPunchOutTime = itemView.findViewById(R.id.txt_punch_out_time);
            mTxtInCampusStatus = itemView.findViewById(R.id.txt_punch_in_campus_status);
            mTxtOutCampusStatus = itemView.findViewById(R.id.txt_punch_out_campus_status);
            mTxtPunchIn = itemView.findViewById(R.id.txt_punch_in_label);
            mTxtPunchOut = itemView.findViewById(R.id.txt_punch_out_label);
            mTxtAbsent = itemView.findViewById(R.id.txt_absent_label);
            mTxtleave = itemView.findViewById(R.id.txt_on_leave_label);
            // The campus markers are shown for Off-Campus punches and hidden otherwise.
            mImgInCampus=itemView.findViewById(R.id.img_in_campus);
            mImgOutCampus=itemView.findViewById(R.id.img_out_campus);

        }
    }
}
