/*
 * Shows, for one month, the employees who have approved or pending leaves, in two tabs that share
 * a single list. The month and year come from the launching intent or default to the current
 * month. They are sent as a JSON POST on every resume and after each date pick, and the parsed
 * reply is kept in leaveSummaryResponse. Tab clicks only change type and call setAdapter, which
 * filters that kept reply into employeeLeavesA or employeeLeavesP without fetching again. A
 * progress dialog is shown before each request and closed in both callbacks, and one text view
 * serves as the message for no internet, no data and errors.
 */
package com.lorsara.wifiattendance.managerapp;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorsara.wifiattendance.managerapp.activities.BaseActivity;
import com.lorsara.wifiattendance.managerapp.activities.LeaveSummaryActivity;
import com.lorsara.wifiattendance.managerapp.adapter.ApprovePendingLeaveAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.custom_views.YearMonthPickerDialog;
import com.lorsara.wifiattendance.managerapp.models.EmployeeLeaves;
import com.lorsara.wifiattendance.managerapp.models.LeaveSummaryResponse;
import com.lorsara.wifiattendance.managerapp.models.Leaves;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveSummaryListActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private TextView tvBack;
    private LinearLayout mDateContainer;
    private TextView mTvPickDate, mTvNoData;
    private RelativeLayout mRlApproved, mRlPending;
    private TextView mTvApproved, mTvApprovedUnderline, mTvPending, mTvPendingUnderline;
    private ShimmerRecyclerView mRvApproveLeaves;
    private ImageView mIvListView;
    private TransparentProgressDialog mDialog;
    /**
     * Month is kept 1-based (1 to 12), as it is sent to the server and passed in intents. It is
     * turned back into Calendar's 0-based month wherever a Calendar or a date picker needs it.
     */
    private int selectedMonth;
    private int selectedYear;
    /**
     * Holds "APPROVED" or "PENDING" and picks which tab the list shows. It is set in onCreate and
     * by the two tab clicks, and read by both the success callback and setAdapter.
     */
    String type;
    /**
     * The last successfully parsed reply, which setAdapter reads. It is null until the first
     * success and is set back to null after a failed fetch.
     */
    private LeaveSummaryResponse leaveSummaryResponse;
    /**
     * Both lists are built anew on each setAdapter call, so they always match the current
     * leaveSummaryResponse.
     */
    private ArrayList<EmployeeLeaves> employeeLeavesA;
    private ArrayList<EmployeeLeaves> employeeLeavesP;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_summary_list);
        mContext = LeaveSummaryListActivity.this;
        mDialog = new TransparentProgressDialog(mContext);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so one is added to match the stored 1-based form, e.g.
        // January comes back as 0 and is stored as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        // The intent extras win when present; without them the screen opens on the current month
        // and year.
        selectedMonth = getIntent().getIntExtra("month", month);
        selectedYear = getIntent().getIntExtra("year", year);
        // Starts on the approved tab, which matches the colours initView gives the two tab
        // headers.
        type = "APPROVED";
        // Month, year and type must be set before initView, which builds the date label from them.
        // initView must run before initListener, which attaches listeners to the views it finds.
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        tvBack = findViewById(R.id.tv_back);
        mDateContainer = findViewById(R.id.ll_date_container);
        mTvPickDate = findViewById(R.id.tv_pick_date);
        mRlApproved = findViewById(R.id.rl_approved);
        mTvApproved = findViewById(R.id.tv_approved);
        mTvApprovedUnderline = findViewById(R.id.tv_approved_underline);
        mRlPending = findViewById(R.id.rl_pending);
        mTvPending = findViewById(R.id.tv_pending);
        mTvPendingUnderline = findViewById(R.id.tv_pending_underline);

        // Blue marks the active tab and gray the inactive one; the same pairs are swapped in
        // onClick.
        mTvApproved.setTextColor(getResources().getColor(R.color.blue));
        mTvApprovedUnderline.setBackgroundColor(getResources().getColor(R.color.blue));

        mTvPending.setTextColor(getResources().getColor(R.color.gray));
        mTvPendingUnderline.setBackgroundColor(getResources().getColor(R.color.gray));

        mRvApproveLeaves = findViewById(R.id.rv_approveLeaves);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvApproveLeaves.setLayoutManager(mLayoutManager);
        // This single view shows the no-internet, no-data and error messages, and it is always
        // toggled opposite to the list.
        mTvNoData = findViewById(R.id.tv_noInternet);

        Calendar instance = Calendar.getInstance();
        // Converts the stored 1-based month back to Calendar's 0-based field, e.g. selectedMonth 3
        // becomes MONTH 2 (March). Day 1 first, so today's day of month cannot roll a shorter month
        // over.
        instance.set(Calendar.DATE, 1);
        instance.set(Calendar.MONTH, selectedMonth - 1);
        instance.set(Calendar.YEAR, selectedYear);
        String month = Utils.getShortMonthNameWithYear(instance);
        mTvPickDate.setText(month);

        mIvListView = findViewById(R.id.iv_list_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so coming back to
        // this screen reloads the month. When offline, no request is made and no progress dialog
        // opens.
        if (Utils.isConnected(mContext)) {
            getLeaveSummaryData();
        } else {
            mRvApproveLeaves.hideShimmerAdapter();
            mRvApproveLeaves.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.no_internet);
        }
    }

    private void getLeaveSummaryData() {
        // Shown before the request; both onSuccess and onError dismiss it only if it is still
        // showing.
        mDialog.show();
        VolleyWebserviceCall call = new VolleyWebserviceCall();
        // Posts the month and year built by getEmpJson, so the request always uses the fields'
        // values at call time.
        call.volleyPostCallJsonRequestWithHeader
                (
                        mContext,
                        ApiConsts.API_URL + ApiConsts.LEAVES_SUMMERY,
                        getEmpJson(selectedMonth, selectedYear),
                        new VolleyWebserviceCallBack() {
                            @Override
                            public void onSuccess(Object response, String msg, int callCode) {
                                Log.e("ServerResult", response.toString());
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                Utils.objectToJSONObject(response);
                                Gson gson = new Gson();
                                // Gson maps the raw reply text onto LeaveSummaryResponse. Each
                                // success replaces the kept reply, so later tab switches read this
                                // month's data.
                                leaveSummaryResponse = gson.fromJson(response.toString(), LeaveSummaryResponse.class);
                                // A reply that says the call failed is shown as no data, not as an
                                // error.
                                if (leaveSummaryResponse.getIsCallSuccessful()) {
                                    // For example, if one employee has leaves "A" and "P" and
                                    // another has only "P", both flags end up true and either tab
                                    // would show rows.
                                    if (leaveSummaryResponse.getEmployeeLeaves().size() != 0) {
                                        boolean isApproved = false;
                                        boolean isPending = false;
                                        // An employee counts for each tab for which they have a
                                        // leave of that status.
                                        for (int i = 0; i < leaveSummaryResponse.getEmployeeLeaves().size(); i++) {
                                            for (int j = 0; j < leaveSummaryResponse.getEmployeeLeaves().get(i).getLeaves().size(); j++) {
                                                if (leaveSummaryResponse.getEmployeeLeaves().get(i).getLeaves().get(j).getStatus().equals("A")) {
                                                    isApproved = true;
                                                } else if (leaveSummaryResponse.getEmployeeLeaves().get(i).getLeaves().get(j).getStatus().equals("P")) {
                                                    isPending = true;
                                                }
                                            }
                                        }
                                        // The flags follow the same rule as the split
                                        // in setAdapter, so the list is shown exactly when the
                                        // adapter would have rows.
                                        if (type.equals("APPROVED")) {
                                            if (isApproved) {
                                                mRvApproveLeaves.hideShimmerAdapter();
                                                mRvApproveLeaves.setVisibility(View.VISIBLE);
                                                mTvNoData.setVisibility(View.GONE);
                                                setAdapter();
                                            } else {
                                                mRvApproveLeaves.hideShimmerAdapter();
                                                mRvApproveLeaves.setVisibility(View.GONE);
                                                mTvNoData.setVisibility(View.VISIBLE);
                                                mTvNoData.setText(R.string.no_data_found);
                                            }
                                        } else {
                                            if (isPending) {
                                                mRvApproveLeaves.hideShimmerAdapter();
                                                mRvApproveLeaves.setVisibility(View.VISIBLE);
                                                mTvNoData.setVisibility(View.GONE);
                                                setAdapter();
                                            } else {
                                                mRvApproveLeaves.hideShimmerAdapter();
                                                mRvApproveLeaves.setVisibility(View.GONE);
                                                mTvNoData.setVisibility(View.VISIBLE);
                                                mTvNoData.setText(R.string.no_data_found);
                                            }
                                        }
                                    } else {
                                        mRvApproveLeaves.hideShimmerAdapter();
                                        mRvApproveLeaves.setVisibility(View.GONE);
                                        mTvNoData.setVisibility(View.VISIBLE);
                                        mTvNoData.setText(R.string.no_data_found);
                                    }
                                } else {
                                    mRvApproveLeaves.hideShimmerAdapter();
                                    mRvApproveLeaves.setVisibility(View.GONE);
                                    mTvNoData.setVisibility(View.VISIBLE);
                                    mTvNoData.setText(R.string.no_data_found);
                                }
                            }

                            @Override
                            public void onError(Object error, String msg, int callCode) {
                                // On failure a toast is shown and the message view also keeps the
                                // error text until the next load replaces it.
                                Log.e("ServerResult", error.toString());
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                // The month asked for has no response, so the tabs must not show
                                // the previous month's.
                                leaveSummaryResponse = null;
                                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                mRvApproveLeaves.hideShimmerAdapter();
                                mRvApproveLeaves.setVisibility(View.GONE);
                                mTvNoData.setVisibility(View.VISIBLE);
                                mTvNoData.setText(R.string.something_went_wrong);
                            }
                        }, true, ApiConsts.LEAVES_SUMMERY
                );
    }

    /**
     * Rebuilds both lists from the last response on every call, so switching tabs does not fetch
     * again. Without a usable response (none yet, or the last fetch failed) the list is hidden and
     * the message already set stays shown.
     */
    private void setAdapter() {
        try {
            mRvApproveLeaves.hideShimmerAdapter();
            mRvApproveLeaves.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            // The animation is loaded and set on each rebuild and started at the end, so rows
            // animate in again on every tab switch or reload.
            final LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);
            mRvApproveLeaves.setLayoutAnimation(controller);

            employeeLeavesA = new ArrayList<>();
            employeeLeavesP = new ArrayList<>();
            // Each employee goes once into each list for which they have a leave of its status. An
            // employee with no "A" or "P" leave goes into neither list.
            for (int i = 0; i < leaveSummaryResponse.getEmployeeLeaves().size(); i++) {
                for (int j = 0; j < leaveSummaryResponse.getEmployeeLeaves().get(i).getLeaves().size(); j++) {
                    // Only the first matching leave adds an employee; the contains check stops
                    // repeats. For example, leaves "A", "A", "P" add the employee to the approved
                    // list on the first "A", skip the second "A" (the else-if needs "P"), then add
                    // them to the pending list.
                    if (leaveSummaryResponse.getEmployeeLeaves().get(i).getLeaves().get(j).getStatus().equals("A") && !employeeLeavesA.contains(leaveSummaryResponse.getEmployeeLeaves().get(i))) {
                        employeeLeavesA.add(leaveSummaryResponse.getEmployeeLeaves().get(i));
                    } else if (leaveSummaryResponse.getEmployeeLeaves().get(i).getLeaves().get(j).getStatus().equals("P") && !employeeLeavesP.contains(leaveSummaryResponse.getEmployeeLeaves().get(i))) {
                        employeeLeavesP.add(leaveSummaryResponse.getEmployeeLeaves().get(i));
                    }
                }
            }
            // The list is already visible from the lines above, so an empty filtered list must
            // hide it again and show no data.
            if (type.equals("APPROVED")) {
                if (employeeLeavesA.size() == 0) {
                    mRvApproveLeaves.hideShimmerAdapter();
                    mRvApproveLeaves.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                    mTvNoData.setText(R.string.no_data_found);
                } else {
                    // The same adapter class serves both tabs; only the list and the tab label
                    // passed in differ.
                    mRvApproveLeaves.setAdapter(new ApprovePendingLeaveAdapter(mContext, employeeLeavesA, "APPROVED"));
                }
            } else {
                if (employeeLeavesP.size() == 0) {
                    mRvApproveLeaves.hideShimmerAdapter();
                    mRvApproveLeaves.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                    mTvNoData.setText(R.string.no_data_found);
                } else {
                    mRvApproveLeaves.setAdapter(new ApprovePendingLeaveAdapter(mContext, employeeLeavesP, "PENDING"));
                }
            }
            // Runs even when the list was just hidden; the animation is simply not seen then.
            mRvApproveLeaves.scheduleLayoutAnimation();
        } catch (Exception e) {
            // Any exception here, such as a null kept reply after a failed fetch, ends with the
            // list hidden and the message view shown without changing its text.
            e.printStackTrace();
            mRvApproveLeaves.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the body as {"Month": m, "Year": y} with a 1-based month. On a fresh object,
     * accumulate stores each value as a plain field because the key is not yet present. The
     * parameters hide the fields of the same names.
     */
    private JSONObject getEmpJson(int selectedMonth, int selectedYear) {
        JSONObject empDetails = new JSONObject();
        try {
            empDetails.accumulate("Month", selectedMonth);
            empDetails.accumulate("Year", selectedYear);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return empDetails;
    }

    private void openDatePickerDialog(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        // Only the day comes from today; the picker opens on the selected month and year.
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        // Opens on the currently selected month and year, with today's day of month
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker gives a 0-based month, so one is added before it is stored or
                // formatted.
                month = month + 1;
                String cDay, cMonth;
                // Pads to two digits, e.g. day 7 and month 3 become "07" and "03", giving a
                // year-MM-dd string for Utils.getMonthYearName. The day only fills out the string;
                // it is not stored.
                cDay = day < 10 ? "0" + day : "" + day;
                cMonth = month <= 9 ? "0" + month : "" + month;
                String correctDate = year + "-" + cMonth + "-" + cDay;
                String monthYearName = Utils.getMonthYearName(correctDate);
                textView.setText(monthYearName);
                // The fields are updated before the fetch, because getLeaveSummaryData reads them
                // to build the request.
                LeaveSummaryListActivity.this.selectedMonth = month;
                LeaveSummaryListActivity.this.selectedYear = year;
                getLeaveSummaryData();
            }
        }, selectedYear, selectedMonth - 1, date);
        datePickerDialog.show();
    }


    private void setMonthYear() {
        final Calendar currentDate = Calendar.getInstance();
        YearMonthPickerDialog yearMonthPickerDialog = new YearMonthPickerDialog(mContext, currentDate,
                new YearMonthPickerDialog.OnDateSetListener() {

                    @Override
                    public void onYearMonthSet(int year, int monthOfYear, String selectedMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DATE, 1);

                        int predefined_year = currentDate.get(Calendar.YEAR);
                        int selected_year = cal.get(Calendar.YEAR);

                        int predefined_Month = currentDate.get(Calendar.MONTH);
                        int selected_Month = cal.get(Calendar.MONTH);

                        if (predefined_year == selected_year && predefined_Month < selected_Month) {
                            Toast.makeText(mContext, "Please select valid month", Toast.LENGTH_SHORT).show();
                        } else {
                            LeaveSummaryListActivity.this.selectedMonth = (cal.get(Calendar.MONTH)) + 1;
                            LeaveSummaryListActivity.this.selectedYear = cal.get(Calendar.YEAR);
                            String SelectedMonthYear = Utils.getShortMonthNameWithYear(cal);
                            mTvPickDate.setText(SelectedMonthYear);
                            getLeaveSummaryData();
                        }
                    }
                });
        yearMonthPickerDialog.setMaxYear(currentDate.get(Calendar.YEAR));
        yearMonthPickerDialog.setMinYear(currentDate.get(Calendar.YEAR));
        yearMonthPickerDialog.show();
    }

    @Override
    protected void initListener() {
        // Every listener goes to this activity's onClick, which tells the views apart by id.
        tvBack.setOnClickListener(this);
        mDateContainer.setOnClickListener(this);
        mRlApproved.setOnClickListener(this);
        mRlPending.setOnClickListener(this);
        mIvListView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.iv_list_view: {
                // This screen is closed before LeaveSummaryActivity starts. It receives the same
                // "month" and "year" keys that onCreate here reads, with the month still 1-based,
                // so switching views keeps the chosen month.
                finish();
                Intent intent = new Intent(mContext, LeaveSummaryActivity.class);
                intent.putExtra("month", selectedMonth);
                intent.putExtra("year", selectedYear);
                startActivity(intent);
                break;
            }

            case R.id.tv_back: {
                finish();
                break;
            }

            case R.id.ll_date_container: {
                // The label view is passed in so the dialog can write the new month name into it
                // when a date is set.
                openDatePickerDialog(mTvPickDate);
                break;
            }

            case R.id.rl_approved: {
                mTvApproved.setTextColor(getResources().getColor(R.color.blue));
                mTvApprovedUnderline.setBackgroundColor(getResources().getColor(R.color.blue));

                mTvPending.setTextColor(getResources().getColor(R.color.gray));
                mTvPendingUnderline.setBackgroundColor(getResources().getColor(R.color.gray));
                // A tab switch changes only type and rebuilds from the kept reply; it sends no
                // request.
                type = "APPROVED";
                setAdapter();
                break;
            }

            case R.id.rl_pending: {
                mTvApproved.setTextColor(getResources().getColor(R.color.gray));
                mTvApprovedUnderline.setBackgroundColor(getResources().getColor(R.color.gray));

                mTvPending.setTextColor(getResources().getColor(R.color.blue));
                mTvPendingUnderline.setBackgroundColor(getResources().getColor(R.color.blue));
                type = "PENDING";
                // If no reply has been kept yet, setAdapter ends in its catch and the message view
                // keeps its current text.
                setAdapter();
                break;
            }
        }
    }
}
