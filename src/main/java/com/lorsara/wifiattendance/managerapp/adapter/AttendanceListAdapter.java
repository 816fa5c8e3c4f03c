/*
 * Binds one employee's attendance rows, one per day, into a RecyclerView. onBindViewHolder reads
 * each row's remark and in-time and hands the row to one of four styling helpers: work day, miss
 * punch, off day or leave. It then places the out-time label using calculateMargin. All the
 * helpers share mContext, which onCreateViewHolder captures from the parent, and calculateMargin
 * also needs that context to be a TeamDetail activity. Tapping a row's progress bar opens
 * EditPunchDetailsActivity with the constructor's employee id and name plus that day's in and out
 * times.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.activities.EditPunchDetailsActivity;
import com.lorsara.wifiattendance.managerapp.activities.TeamDetail;
import com.lorsara.wifiattendance.managerapp.custom_views.TextProgressBar;
import com.lorsara.wifiattendance.managerapp.models.AttendanceEntity;
import com.lorsara.wifiattendance.managerapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AttendanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are read by position from the caller's list itself, which is stored here without a
     * copy, so later edits to that list show once the adapter is notified.
     */
    ArrayList<AttendanceEntity> empAttendanceList;
    /**
     * Set in onCreateViewHolder rather than in the constructor; every bind helper and the click
     * handler read it, and calculateMargin casts it to TeamDetail.
     */
    private Context mContext;
    /**
     * empName and empId are not shown on the rows; they are only forwarded as extras to the edit
     * screen.
     */
    String empName;
    int empId;

    public AttendanceListAdapter(ArrayList<AttendanceEntity> empAttendanceList, int empId, String empName) {

        this.empAttendanceList = empAttendanceList;
        this.empId = empId;
        this.empName = empName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured here because the constructor receives no Context.
        mContext = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_employee_attendance_list, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final AttendanceEntity attendanceEntity = empAttendanceList.get(position);


        UserViewHolder userViewHolder = (UserViewHolder) holder;
        userViewHolder.progressBar.setTextColor(mContext.getResources().getColor(R.color.white));
        // This stored progress also drives the out-time placement after the switch, even when the
        // default branch draws a live value on the bar instead.
        int progress = attendanceEntity.getProgress();
        int margin = calculateMargin(progress);
        try {
            // getIntime is the Calendar form of the in-time; its formatted text is only used by
            // the Weekend case to choose between work-day and off-day styling.
            String inTime = Utils.getTimeFromCal(empAttendanceList.get(position).getIntime());

            String remark = attendanceEntity.getRemark();
            // A null remark throws here and lands in the catch, as do failures in the helpers or
            // the substring below; the row then keeps whatever its views already showed, but the
            // out-time placement and click handler are still applied.
            switch (remark) {
                case "Weekend":
                    // a weekend with a real punch-in is shown as a work day
                    if (!inTime.equals("05:30 AM")) {
                        setDataWorkDay(userViewHolder, attendanceEntity, progress);
                    } else {
                        setDataOffDay(userViewHolder, attendanceEntity);
                    }
                    break;
                case "Holiday":
                    setDataOffDay(userViewHolder, attendanceEntity);
                    break;
                case "Absent":
                    setDataOffDay(userViewHolder, attendanceEntity);
                    break;
                case "Miss punch":
                    setDataMissPunchDay(userViewHolder, attendanceEntity);
                    break;
                case "Leave":
                    // A Leave row with a non-empty string in-time is drawn as a work day; an empty
                    // one gets the leave styling.
                    if (!attendanceEntity.getInTime().equals("")) {
                        setDataWorkDay(userViewHolder, attendanceEntity, progress);
                    } else {
                        setLeave(userViewHolder, attendanceEntity);
                    }
                    break;
                default:
                    // still punched in today: show the progress up to now
                    if (attendanceEntity.getInTime().substring(0, 10).equals(getCurrentDate())
                            && attendanceEntity.getRemark().equalsIgnoreCase("Present")
                            && (attendanceEntity.getOuttime() == null
                            || attendanceEntity.getOuttime().equals("null"))) {
                        // The string in-time goes to Utils.getUpdatedDifference, and
                        // Utils.getProgress turns that result into the percentage shown, replacing
                        // the stored progress for the bar only. The out-time check accepts both a
                        // null reference and the literal text "null".
                        setDataWorkDay(userViewHolder, attendanceEntity,
                                Utils.getProgress(Utils.getUpdatedDifference(attendanceEntity.getInTime())));

                    } else {
                        setDataWorkDay(userViewHolder, attendanceEntity, progress);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // At 100 or above the label is pinned to the parent's end, with both the direction-aware
        // rule and the right rule. Below 100 it is pushed along by left padding rather than a
        // layout margin.
        if (progress >= 100) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userViewHolder.
                    tvPunchOutTime.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
            userViewHolder.tvPunchOutTime.setLayoutParams(params);
        } else {
            userViewHolder.tvPunchOutTime.setPadding(margin, 0, 0, 0);
        }

        userViewHolder.progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // a leave day has no in-time: the edit screen takes its date from the day itself
                String empInTime = attendanceEntity.getInTime().equals("") ? attendanceEntity.getDate() : attendanceEntity.getInTime();
                // getOutTime is the string form of the out-time; it is passed on unchanged,
                // whatever it holds.
                String empOutTime = attendanceEntity.getOutTime();
                Intent intent = new Intent(mContext, EditPunchDetailsActivity.class);
                intent.putExtra("emp_id", empId);
                intent.putExtra("emp_name", empName);
                intent.putExtra("emp_in_time", empInTime);
                intent.putExtra("emp_out_time", empOutTime);
                mContext.startActivity(intent);
            }
        });
    }

    private String getCurrentDate() {
        // Uses the device's default time zone and locale; the result must equal the first ten
        // characters of the string in-time for the live-progress branch to apply.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date());
    }

    /**
     * Places the out-time label along the bar, taken as 20% to 80% of the screen width. For a 1080
     * px screen: barStart = 216 and pb_width = 648. Progress 50 gives 324 - 30 = 294. Progress ≤25 gives
     * 194 - 25 = 169. Progress ≥80 gives 583 - 50 = 533. Progress ≥100 gives 648 - 80 = 568.
     * Integer division truncates.
     */
    private int calculateMargin(int progress) {
        // Reads the display size from the activity's window, so the cast throws ClassCastException
        // if the adapter is hosted by anything other than TeamDetail.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((TeamDetail) mContext).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        int barStart = (20 * width) / 100;
        int pb_width = ((80 * width) / 100) - barStart;
        int newMargin = 0;

        // Branch order matters: 100 and above is tested before 80 and above, otherwise every value
        // from 100 up would get the 90% position.
        if (progress <= 25) {
            newMargin = (((30 * pb_width) / 100) - 25);
        } else if (progress >= 100) {
            newMargin = (((100 * pb_width) / 100) - 80);
        } else if (progress >= 80) {
            newMargin = (((90 * pb_width) / 100) - 50);
        } else newMargin = (((progress * pb_width) / 100) - 30);
        return newMargin;
    }

    private void setDataWorkDay(UserViewHolder userViewHolder, AttendanceEntity attendanceEntity, int progress) {
        userViewHolder.tv_hours.setVisibility(View.VISIBLE);
        userViewHolder.tv_hours_text.setVisibility(View.VISIBLE);
        // Exactly 50 shows "Half Day". Above 100 the text is capped at "100%" while the bar still
        // gets the raw value, so 120 shows "100%" with setProgress(120).
        if (progress == 50) {
            userViewHolder.progressBar.setText("Half Day");
            userViewHolder.progressBar.setProgress(progress);
        } else if (100 < progress) {
            userViewHolder.progressBar.setText("100%");
            userViewHolder.progressBar.setProgress(progress);
        } else {
            userViewHolder.progressBar.setText(progress + "%");
            userViewHolder.progressBar.setProgress(progress);
        }
        // The colour threshold is 90: a progress of 89 turns the out-time and hours red, and 90 or
        // more turns them green.
        if (progress < 90) {
            userViewHolder.tvPunchOutTime.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.red, null));
            userViewHolder.tv_hours.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.red, null));
            userViewHolder.tv_hours_text.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.red, null));
        } else {
            userViewHolder.tvPunchOutTime.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.punch_green, null));
            userViewHolder.tv_hours.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.punch_green, null));
            userViewHolder.tv_hours_text.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.punch_green, null));
        }
        userViewHolder.tvPunchInTime.setVisibility(View.VISIBLE);
        userViewHolder.tvPunchOutTime.setVisibility(View.VISIBLE);
        userViewHolder.ivDayBubble.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.date_bubble_green));
        userViewHolder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.green_progress));
        // The day of the month and the short weekday come from the Calendar in-time, with the
        // weekday always in English whatever the device language.
        userViewHolder.tv_date.setText("" + attendanceEntity.getIntime().get(Calendar.DATE));
        userViewHolder.tv_day.setText("" + attendanceEntity.getIntime().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH));
        userViewHolder.tvPunchInTime.setText("" + Utils.getTimeFromCal(attendanceEntity.getIntime()));
        // With no Calendar out-time, the hours value and the out-time label are hidden, while
        // tv_hours_text stays visible from the step above.
        if (attendanceEntity.getOuttime() != null) {
            userViewHolder.tv_hours.setText("" + attendanceEntity.getPresentHours());
            userViewHolder.tvPunchOutTime.setText("" + Utils.getTimeFromCal(attendanceEntity.getOuttime()));
        } else {
            userViewHolder.tv_hours.setVisibility(View.GONE);
            userViewHolder.tvPunchOutTime.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the in-time and an empty bar labelled with the remark; the bubble and bar
     * drawables are the green ones used on work days.
     */
    private void setDataMissPunchDay(UserViewHolder userViewHolder, AttendanceEntity attendanceEntity) {
        userViewHolder.progressBar.setText(attendanceEntity.getRemark());
        userViewHolder.progressBar.setProgress(0);
        userViewHolder.tvPunchInTime.setVisibility(View.VISIBLE);
        userViewHolder.tvPunchOutTime.setVisibility(View.GONE);
        userViewHolder.tv_hours.setVisibility(View.GONE);
        userViewHolder.tv_hours_text.setVisibility(View.GONE);
        userViewHolder.ivDayBubble.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.date_bubble_green));
        userViewHolder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.green_progress));
        userViewHolder.tv_date.setText("" + attendanceEntity.getIntime().get(Calendar.DATE));
        userViewHolder.tv_day.setText("" + attendanceEntity.getIntime().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH));
        userViewHolder.tvPunchInTime.setText("" + Utils.getTimeFromCal(attendanceEntity.getIntime()));
        userViewHolder.tvPunchOutTime.setVisibility(View.GONE);
    }

    /**
     * Off-day styling for Holiday, Absent and a Weekend without a punch: yellow bubble, yellow bar
     * at setProgress(540) and the remark as text. The time labels are INVISIBLE, so they keep
     * their space in the layout. The date still comes from the Calendar in-time, so that value
     * must be set.
     */
    private void setDataOffDay(UserViewHolder userViewHolder, AttendanceEntity attendanceEntity) {
        userViewHolder.progressBar.setText(attendanceEntity.getRemark());
        userViewHolder.progressBar.setProgress(540);
        userViewHolder.tvPunchInTime.setVisibility(View.INVISIBLE);
        userViewHolder.tvPunchOutTime.setVisibility(View.INVISIBLE);
        userViewHolder.tv_hours.setVisibility(View.GONE);
        userViewHolder.tv_hours_text.setVisibility(View.GONE);
        userViewHolder.ivDayBubble.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.date_bubble_yellow));
        userViewHolder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.yellow_progress));
        userViewHolder.tv_date.setText("" + attendanceEntity.getIntime().get(Calendar.DATE));
        userViewHolder.tv_day.setText("" + attendanceEntity.getIntime().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH));
    }

    /**
     * Gives the same views and values as setDataOffDay; it is reached only from the Leave case
     * when the string in-time is empty.
     */
    private void setLeave(UserViewHolder userViewHolder, AttendanceEntity attendanceEntity) {
        userViewHolder.progressBar.setText(attendanceEntity.getRemark());
        userViewHolder.progressBar.setProgress(540);
        userViewHolder.tvPunchInTime.setVisibility(View.INVISIBLE);
        userViewHolder.tvPunchOutTime.setVisibility(View.INVISIBLE);
        userViewHolder.tv_hours.setVisibility(View.GONE);
        userViewHolder.tv_hours_text.setVisibility(View.GONE);
        userViewHolder.ivDayBubble.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.date_bubble_yellow));
        userViewHolder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.yellow_progress));
        userViewHolder.tv_date.setText("" + attendanceEntity.getIntime().get(Calendar.DATE));
        userViewHolder.tv_day.setText("" + attendanceEntity.getIntime().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH));
    }

    @Override
    public int getItemCount() {
        return empAttendanceList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a recycled holder only ever returns to the
        // position it was created for.
        return position;
    }


    /**
     * Looks up the row_employee_attendance_list views once per holder; each bind then reuses these
     * fields.
     */
    private static class UserViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private ImageView ivDayBubble;
        private TextProgressBar progressBar;
        private TextView tvPunchInTime;
        private TextView tvPunchOutTime;
        private TextView tv_day;
        private TextView tv_date;
        private TextView tv_hours;
        private TextView tv_hours_text;
        private LinearLayout llTotalTimeContainer;

        public UserViewHolder(View itemView) {
            super(itemView);
            ivDayBubble = itemView.findViewById(R.id.iv_day_bubble);
            progressBar = itemView.findViewById(R.id.pb_percentage);
            tvPunchInTime = itemView.findViewById(R.id.tv_punch_in_time);
            tvPunchOutTime = itemView.findViewById(R.id.tv_punch_out_time);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_hours = itemView.findViewById(R.id.tv_hours);
            tv_hours_text = itemView.findViewById(R.id.tv_hours_text);
            llTotalTimeContainer = itemView.findViewById(R.id.ll_total_time_container);
        }

        @Override
        public void onClick(View view) {

        }
    }

    public interface OnViewClick {
        void onProgressClick(int pos, String id, AttendanceEntity attendanceEntity);
    }

    private OnViewClick onViewClick;

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }
}
