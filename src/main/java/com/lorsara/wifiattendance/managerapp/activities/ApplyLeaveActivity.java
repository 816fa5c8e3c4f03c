/*
 * Lets a manager file leave for a team member: pick a team, then an employee, long-press weekdays
 * on a calendar, pick a leave type, and submit. onCreate loads the team list and the leave types;
 * choosing a team loads its members, and choosing a member loads that member's leave balance and
 * reveals the leave form and submit button. Long presses toggle dates in the events set, which
 * drives the calendar highlight, the applied-date labels and the total. Submit validates the form,
 * sorts a copy of events and folds it into runs of adjacent days. Each run becomes one JSON entry,
 * all entries go in one request, and a parsed reply clears the selection.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.LeaveReasonAdapter;
import com.lorsara.wifiattendance.managerapp.adapter.LeavesBalanceAdapter;
import com.lorsara.wifiattendance.managerapp.adapter.MonthAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.CalendarView;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.interfaces.IRowClick;
import com.lorsara.wifiattendance.managerapp.models.LeaveApply;
import com.lorsara.wifiattendance.managerapp.models.LeaveDates;
import com.lorsara.wifiattendance.managerapp.models.LeaveType;
import com.lorsara.wifiattendance.managerapp.models.LeaveTypeDetails;
import com.lorsara.wifiattendance.managerapp.models.LeavesSummeryMainModel;
import com.lorsara.wifiattendance.managerapp.models.TeamListResponse;
import com.lorsara.wifiattendance.managerapp.models.TeamMemberData;
import com.lorsara.wifiattendance.managerapp.models.TeammembersResponse;
import com.lorsara.wifiattendance.managerapp.preferences.MyPreferences;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own callback for month taps and for the two requests sent with this as
 * listener (leave types and apply). The team, member and summary requests use anonymous callbacks
 * instead, so their replies never reach the onSuccess and onError below.
 */
public class ApplyLeaveActivity extends BaseActivity implements View.OnClickListener, MonthAdapter.OnViewClick, VolleyWebserviceCallBack {
    private TextView tv_screentitle, tv_submit;
    private RecyclerView mRvLeaveBalance;
    private Context mContext;
    private LinearLayout ll_leave_details;
    private Spinner mTeamSpinner, mTeamMemberSpinner;
    private LinearLayout llTeamMemberContainer;
    private ArrayList<TeamMemberData> mTeamMemberList;
    /**
     * Maps spinner label to id. A LinkedHashMap keeps the placeholder entry with id -1 first and
     * the server order after it. Keys are names, so two teams or members with the same name show
     * once and map to the later id.
     */
    private HashMap<String, Integer> teamHashMap, teamMemberHashMap;
    private LeavesSummeryMainModel leavesSummeryMainModel;
    private TransparentProgressDialog mDialog;
    private TextView tvBack;
    private String reason;
    EditText etReason;

    private RecyclerView rv_month;
    private ArrayList<String> monthList;
    private CalendarView cv;
    private Button mBtnClear;
    private TextView mTvTotalLeaves;
    private TextView mTvAppliedDate;
    /**
     * Starts as its own empty set. The first long press points it at events, and from then on
     * month taps hand the live selection to the calendar.
     */
    private HashSet<Date> eventsSelected;
    private MyPreferences myPreferences;
    /**
     * Rebuilt from events on every long press; only its size is read, for the total.
     */
    private ArrayList<Date> leavesDatesList;
    /**
     * Labels in dd MMM form, in the order the dates were picked. They are joined for the
     * applied-date text, and their count also feeds the total.
     */
    private ArrayList<String> appliedLeavesList,deselectedLeavesList;
    /**
     * Selected leave dates. Validation, calendar highlighting and the submitted ranges all read
     * this set. setCalendar replaces this initial instance before any press can happen.
     */
    HashSet<Date> events = new HashSet<>();
    ArrayList<Date> arlstDates;
    ArrayList<ArrayList<Date>> newLeavesList = new ArrayList<>();
    JSONArray jsonArray = new JSONArray();
    /**
     * Ascending copy of events made on submit; callLeaveCheck reads it by index.
     */
    ArrayList<Date> sortedDates;
    /**
     * The range being built by callLeaveCheck. It holds only the start date while the range is
     * open, and start plus end once it is closed.
     */
    ArrayList<Date> tempDate = new ArrayList<>();
    /**
     * Closed ranges in ascending order, one per request entry.
     */
    ArrayList<LeaveDates> mFinalDates = new ArrayList<>();
    private ArrayList<TeamListResponse> mTeamList = new ArrayList<>();
    private JSONArray inputJsonArray = new JSONArray();
    /**
     * Month position handed to the calendar on redraws. It starts at 4 and is overwritten by month
     * taps and long presses.
     */
    private int selectedMonth = 0, previousMonth = 0;
    /**
     * Employee chosen in the member spinner. It is null until a member is picked, and -1 if the
     * placeholder is picked.
     */
    private Integer empId;
    private ArrayList<LeaveTypeDetails> leaveTypeArrayList = new ArrayList<>();
    /**
     * -1 means no leave type has been chosen. isValidate blocks submit until a row in the reason
     * dialog sets a real id.
     */
    private int leaveTypeId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);
        mContext = this;
        // The progress dialog must exist before any request, because callApplyLeaveApi and the
        // callbacks show and dismiss it.
        mDialog = new TransparentProgressDialog(mContext);
        // initView binds the views and creates the collections that initListener, the network
        // callbacks and setCalendar use, so it has to run first.
        initView();
        initListener();
        // Volley delivers both replies later through callbacks. Calendar setup does not wait for
        // them.
        getTeamListData();
        callLeaveTypesApi();
        setCalendar();
    }


    @Override
    protected void initView() {
        tvBack = findViewById(R.id.tv_back);
        tv_screentitle = findViewById(R.id.tv_screentitle);
        tv_submit = findViewById(R.id.tv_submit);
        mTeamSpinner = findViewById(R.id.sp_team_names);
        mTeamMemberSpinner = findViewById(R.id.sp_team_member_names);
        llTeamMemberContainer = findViewById(R.id.ll_team_member);
        ll_leave_details = findViewById(R.id.ll_leave_details);
        etReason = findViewById(R.id.et_reason);
        cv = findViewById(R.id.calendar_view);
        rv_month = findViewById(R.id.rv_month);
        mBtnClear = findViewById(R.id.btn_clear);
        mTvTotalLeaves = findViewById(R.id.tv_total_applied_leaves);
        mTvAppliedDate = findViewById(R.id.tv_applied_date);
        eventsSelected = new HashSet<>();
        leavesDatesList = new ArrayList<>();
        appliedLeavesList = new ArrayList<>();
        deselectedLeavesList = new ArrayList<>();
        // Copies the field's initial events set, which is empty here. setCalendar later assigns a
        // new set, so changes to events never reach this list.
        arlstDates = new ArrayList<>(events);
        myPreferences = new MyPreferences(mContext);
        selectedMonth = 4;
        // Clear starts disabled. A long press that leaves any date selected enables it, and
        // hideAppliedLeaves disables it again when the last label goes.
        mBtnClear.setEnabled(false);
        mRvLeaveBalance = findViewById(R.id.rv_leave_balance);
        mRvLeaveBalance.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initListener() {
        tv_screentitle.setText(getString(R.string.manage_leaves));
        tv_submit.setText(getString(R.string.apply));
        tvBack.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // Clicking the reason field opens the leave-type picker built in onClick.
        etReason.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_clear:
                mBtnClear.setBackgroundResource(R.drawable.rounded_grey_btn);
                // Clears the selected dates, their labels, the total and the pending request body,
                // then redraws the calendar for selectedMonth. When eventsSelected shares this
                // set, later month taps also show nothing selected.
                events.clear();
                appliedLeavesList.clear();
                mTvAppliedDate.setText("");
                mTvTotalLeaves.setText("0");
                inputJsonArray = new JSONArray();
                cv.updateCalendar(this.events, selectedMonth);
                break;
            case R.id.et_reason:
                // Each click builds a fresh dialog listing leaveTypeArrayList. If the leave-type
                // request failed, that list is still the initial empty one, so no row can be
                // picked and submit stays blocked.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.list);
                RecyclerView rv_leaves_reason = dialog.findViewById(R.id.rv_leaves_reason);
                rv_leaves_reason.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                if (leaveTypeArrayList != null) {
                    rv_leaves_reason.setAdapter(new LeaveReasonAdapter(this, leaveTypeArrayList, new IRowClick() {
                        @Override
                        public void OnRowClicked(int pos, String flag) {
                            // A row click stores the type name and id and writes the name into the
                            // field. That field text later becomes the reason in every request
                            // entry.
                            reason = leaveTypeArrayList.get(pos).getLeaveTypeName();
                            leaveTypeId = leaveTypeArrayList.get(pos).getLeaveTypeId();
                            etReason.setText(leaveTypeArrayList.get(pos).getLeaveTypeName());
                            dialog.dismiss();
                        }
                    }));
                }
                dialog.setCancelable(true);
                dialog.show();
                break;
            case R.id.tv_submit:
                // sortedDates is a copy of the set, so sorting and grouping never change events.
                // The grouping buffers start empty, so a failed earlier submit sends nothing twice.
                inputJsonArray = new JSONArray();
                jsonArray = new JSONArray();
                mFinalDates.clear();
                tempDate = new ArrayList<>();
                if (isValidate()) {
                    sortedDates = new ArrayList<>(events);
                    setLeaves();
                }
                break;
        }
    }

    @Override
    public void setOnMonthClick(int position) {
        // The calendar view gets the shared selection and the tapped position. The position is
        // kept so that Clear and the post-submit reset redraw the same month.
        this.cv.onMonthClick(eventsSelected, position);
        selectedMonth = position;
    }

    private void setCalendar() {
        // events is replaced here, after initView copied the earlier set into arlstDates, so the
        // two are not linked.
        events = new HashSet<>();
        rv_month.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        monthList = new ArrayList<>();
        // Twelve labels indexed 0 to 11, matching Calendar.MONTH, which the adapter below receives
        // as the current month.
        monthList.add("JAN");
        monthList.add("FEB");
        monthList.add("MAR");
        monthList.add("APR");
        monthList.add("MAY");
        monthList.add("JUN");
        monthList.add("JUL");
        monthList.add("AUG");
        monthList.add("SEP");
        monthList.add("OCT");
        monthList.add("NOV");
        monthList.add("DEC");

        cv.setEventHandler(new CalendarView.EventHandler() {

            @Override
            public void onDayLongPress(Date date) {
                SimpleDateFormat.getDateInstance();
                // Aliases eventsSelected to the live set, so later month taps show the current
                // selection.
                eventsSelected = events;
                selectedMonth = date.getMonth();
                previousMonth = date.getMonth() - 1;
                int daate = date.getDate();
                int month = date.getMonth();


                int year = date.getYear();
                Date now = new Date();
                // Both branches toggle the pressed date the same way. The current-month test
                // changes only the log level.
                if (month != now.getMonth() || year != now.getYear()) {
                    leavesDatesList.clear();
                    // A press on a selected date removes it and its label. A press on an
                    // unselected date adds it only on a weekday. Date.getDay gives 0 for Sunday
                    // and 6 for Saturday, so a weekend press adds nothing.
                    if (events.contains(date)) {
                        events.remove(date);
                         hideAppliedLeaves(date);
                    } else {
                        // weekends (Sunday, Saturday) cannot be selected
                        if (date.getDay() != 0 && date.getDay() != 6) {
                            events.add(date);
                            showAppliedLeaves(date);
                        } else {
                            events.remove(date);
                        }
                    }
                    // The total is rewritten once per selected date and ends at events.size().
                    // When events is empty the loop body never runs, and the count set by
                    // hideAppliedLeaves stays.
                    for (Date date1 : events) {
                        leavesDatesList.add(date1);
                        mTvTotalLeaves.setText(leavesDatesList.size() + "");
                        Log.e("total leaves", leavesDatesList.size() + "");
                    }
                    cv.updateCalendar(events, month);
                } else {
                    leavesDatesList.clear();
                    if (events.contains(date)) {
                        events.remove(date);
                         hideAppliedLeaves(date);
                    } else {
                        if (date.getDay() != 0 && date.getDay() != 6) {
                            events.add(date);
                            showAppliedLeaves(date);
                        } else {
                            events.remove(date);
                        }
                    }

                    for (Date date1 : events) {
                        leavesDatesList.add(date1);
                        mTvTotalLeaves.setText(leavesDatesList.size() + "");
                        Log.i("total leaves", leavesDatesList.size() + "");
                    }
                    cv.updateCalendar(events, month);
                }
                // Clear is enabled whenever a press leaves at least one date selected.
                if (events.size() != 0) {
                    mBtnClear.setEnabled(true);
                    mBtnClear.setBackgroundResource(R.drawable.red_button_background);
                }
            }
        });
        // Calendar.MONTH is 0-based. From April on, the strip scrolls to position currentMonth -
        // 2. For example, 7 (August) brings position 5 (JUN) into view, two labels ahead of it.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        MonthAdapter monthAdapter = new MonthAdapter(mContext, monthList, currentMonth);
        rv_month.setAdapter(monthAdapter);
        if (currentMonth > 2) {
            rv_month.scrollToPosition(currentMonth - 2);
        }
        monthAdapter.setOnViewClick(this);
    }

    /**
     * Formats the date as a two-digit day and a short month name in the default locale, so day 5
     * in March shows as "05 Mar". It appends the label, then rewrites the joined text and the
     * total from the label list.
     */
    private void showAppliedLeaves(Date date2) {

        Long time = date2.getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
        String month = monthFormat.format(cal.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
        String date = dateFormat.format(cal.getTime());
        appliedLeavesList.add(""+date+" "+month);
        mTvAppliedDate.setText(TextUtils.join(", ",appliedLeavesList));
        mTvTotalLeaves.setText(appliedLeavesList.size()+"");
    }

    /**
     * Removes labels that contain the pressed date's dd MMM text, then refreshes the joined text
     * and the total. Matching uses the label alone, not the Date. If the list empties inside the
     * loop, Clear is greyed and disabled.
     */
    private void hideAppliedLeaves(Date date2) {
        Long time = date2.getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
        String month = monthFormat.format(cal.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
        String date = dateFormat.format(cal.getTime());
        deselectedLeavesList.add(""+date+" "+month);
        for (int i=0;i<appliedLeavesList.size();i++){
            if(appliedLeavesList.get(i).contains(date+" "+month)){
                appliedLeavesList.remove(i);
            }
            if(appliedLeavesList.size() == 0){
                mBtnClear.setBackgroundResource(R.drawable.rounded_grey_btn);
                mBtnClear.setEnabled(false);
            }
        }
        mTvAppliedDate.setText(TextUtils.join(", ",appliedLeavesList));
        mTvTotalLeaves.setText(appliedLeavesList.size()+"");
        if(newLeavesList.contains(date2)){
            newLeavesList.remove(date2);
        }
    }

    /**
     * Fetches the teams. A non-empty array is appended to mTeamList and the spinner is built from
     * it; an empty array leaves the team spinner unfilled.
     */
    private void getTeamListData() {
        new VolleyWebserviceCall().volleyGetCallJsonRequest(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_TEAM_LIST, new VolleyWebserviceCallBack() {
            @Override
            public void onSuccess(Object data, String method, int responseCode) {
                // Gson reads the reply text as a bare JSON array of teams.
                TeamListResponse[] mTeamArray = new Gson().fromJson(data.toString(), TeamListResponse[].class);
                if (mTeamArray.length > 0) {
                    ArrayList<TeamListResponse> list = new ArrayList<TeamListResponse>((Arrays.asList(mTeamArray)));
                    mTeamList.addAll(list);
                    setTeamSpinner();
                }
            }

            @Override
            public void onError(Object data, String method, int responseCode) {
                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }, true, ApiConsts.CMD_GET_TEAM_LIST);
    }

    /**
     * Posts {"TeamId": id}. A non-empty member list replaces mTeamMemberList and rebuilds the
     * member spinner; an empty one leaves the previous team's members in place.
     */
    private void callTeamMemberListApi(int teamId) {
        try {
            VolleyWebserviceCall mVolleyWebserviceCall = new VolleyWebserviceCall();
            JSONObject jInput = new JSONObject();
            jInput.accumulate("TeamId", teamId);
            mVolleyWebserviceCall.volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_TEAM_MEMBER_LIST, jInput, new VolleyWebserviceCallBack() {
                @Override
                public void onSuccess(Object data, String method, int responseCode) {
                    Utils.objectToJSONObject(data);
                    TeammembersResponse teammembersResponse = new Gson().fromJson(data.toString(), TeammembersResponse.class);
                    if (teammembersResponse.getTeamMembersList() != null && teammembersResponse.getTeamMembersList().size() > 0) {
                        mTeamMemberList = new ArrayList<>();
                        mTeamMemberList.addAll(teammembersResponse.getTeamMembersList());
                        setTeamMemberSpinner();
                    }

                }

                @Override
                public void onError(Object error, String method, int responseCode) {
                    Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }, true, ApiConsts.CMD_GET_TEAM_MEMBER_LIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the map and adapter from mTeamList on each call; position 0 is always the
     * placeholder.
     */
    private void setTeamSpinner() {
        teamHashMap = new LinkedHashMap<String, Integer>();
        teamHashMap.put("Select Team",-1);
        for (TeamListResponse teamListResponse : mTeamList) {
            teamHashMap.put(teamListResponse.getTeamName(), teamListResponse.getTeamId());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ApplyLeaveActivity.this,
                android.R.layout.simple_spinner_dropdown_item,
                new ArrayList(teamHashMap.keySet()));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTeamSpinner.setAdapter(adapter);
        mTeamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String selectedItem = (String) parent.getItemAtPosition(position);
                    // The spinner also reports its first, placeholder selection. The -1 id for
                    // that entry skips the member request.
                    int teamId = teamHashMap.get(selectedItem);
                    if (teamId != -1) {
                        llTeamMemberContainer.setVisibility(View.VISIBLE);
                        callTeamMemberListApi(teamId);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Like setTeamSpinner, but for members. Its placeholder label is the one isValidate compares
     * against.
     */
    private void setTeamMemberSpinner() {
        teamMemberHashMap = new LinkedHashMap<String, Integer>();
        teamMemberHashMap.put("Select Employee",-1);
        for (TeamMemberData teamMemberData : mTeamMemberList) {
            teamMemberHashMap.put(teamMemberData.getFullName(), teamMemberData.getEmployeeId());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ApplyLeaveActivity.this,
                android.R.layout.simple_spinner_dropdown_item,
                new ArrayList<>(teamMemberHashMap.keySet()));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTeamMemberSpinner.setAdapter(adapter);
        mTeamMemberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String selectedItem = (String) parent.getItemAtPosition(position);
                    // The id is looked up by label. The -1 placeholder is stored too, but the form
                    // and balance are only revealed and fetched for a real id.
                    empId = teamMemberHashMap.get(selectedItem);
                    if (empId != -1) {
                        ll_leave_details.setVisibility(View.VISIBLE);
                        tv_submit.setVisibility(View.VISIBLE);
                        callLeaveSummeryApi(empId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Uses this activity as callback with tag "leaveType", so the reply reaches onSuccess below
     * and fills leaveTypeArrayList.
     */
    private void callLeaveTypesApi() {
        String url = ApiConsts.API_URL + ApiConsts.GET_LEAVE_TYPE;
        try {
            VolleyWebserviceCall mVolleyWebserviceCall = new VolleyWebserviceCall();
            mVolleyWebserviceCall.volleyGetCall(mContext, url, this, "leaveType", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks, in order, team, employee, at least one date and leave type. It toasts only the first
     * missing item. The spinner checks compare against the placeholder labels put in by the
     * spinner builders.
     */
    private boolean isValidate() {
        if (mTeamSpinner.getSelectedItem().toString().isEmpty() || mTeamSpinner.getSelectedItem().toString().equals("Select Team")) {
            Toast.makeText(mContext, getString(R.string.please_select_team), Toast.LENGTH_SHORT).show();
            return false;
        } else if (mTeamMemberSpinner.getSelectedItem().toString().isEmpty() || mTeamMemberSpinner.getSelectedItem().equals("Select Employee")) {
            Toast.makeText(mContext, getString(R.string.please_select_team_member), Toast.LENGTH_SHORT).show();
            return false;
        } else if (events.size() == 0) {
            Toast.makeText(mContext, getString(R.string.select_date), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if (leaveTypeId==-1) {
            Toast.makeText(mContext, getString(R.string.select_leave_type), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sorts ascending because grouping compares each date only with the one before it.
     */
    private void setLeaves() {
        Collections.sort(sortedDates, new Comparator<Date>() {
            @Override
            public int compare(Date first, Date second) {
                return first.compareTo(second);
            }
        });

        callLeaveCheck();
    }

    // groups the sorted dates into consecutive ranges
    private void callLeaveCheck() {
        // Gaps are whole days, from truncating division of the millisecond difference. While not
        // at the last date, an empty buffer takes the date as a range start. A gap of more than
        // one day closes the range with the previous date as end, and the loop revisits the
        // current date.
        for (int i = 0; i < sortedDates.size(); i++) {
            // The last date always settles the pending work. It joins the open range as its end
            // when adjacent; otherwise the open range is closed at the previous date and the last
            // date forms a single-date range.
            if (sortedDates.size() - 1 == i) {
                //if it is a last value
                if (tempDate.size() > 0) {
                    //find difference between last and current node
                    long diff = (sortedDates.get(i).getTime() - sortedDates.get(i - 1).getTime()) / (1000 * 60 * 60 * 24);
                    // Example: days d, d+1, d+2 (Mon to Wed) and d+7 (next Mon). The open range
                    // [d] sees a gap of 5 at the last date, so it closes as [d, d+2] and [d+7]
                    // follows. Friday to Monday is three days, so weekday runs split at weekends.
                    if (diff > 1) {
                        // check the distance from the start of the current set
                        long currentNodeWithPreviousNode = (sortedDates.get(i).getTime() - tempDate.get(0).getTime()) / (1000 * 60 * 60 * 24);
                        if (currentNodeWithPreviousNode > 1) {
                            //last node is a new one.
                            tempDate.add(sortedDates.get(i - 1));
                            LeaveDates leaveDates = new LeaveDates();
                            leaveDates.setmDate(tempDate);
                            mFinalDates.add(leaveDates);
                            tempDate = new ArrayList<>();
                            tempDate.add(sortedDates.get(i));
                            leaveDates = new LeaveDates();
                            leaveDates.setmDate(tempDate);
                            mFinalDates.add(leaveDates);
                        } else {
                            //last node belongs to the current set.
                            tempDate.add(sortedDates.get(i));
                            LeaveDates leaveDates = new LeaveDates();
                            leaveDates.setmDate(tempDate);
                            mFinalDates.add(leaveDates);
                        }
                    } else {
                        tempDate.add(sortedDates.get(i));
                        LeaveDates leaveDates = new LeaveDates();
                        leaveDates.setmDate(tempDate);
                        mFinalDates.add(leaveDates);
                    }
                } else {
                    //if node is a just a single one.
                    tempDate.add(sortedDates.get(i));
                    LeaveDates leaveDates = new LeaveDates();
                    leaveDates.setmDate(tempDate);
                    mFinalDates.add(leaveDates);
                }
            } else {
                if (tempDate.size() > 0) {
                    long diff = (sortedDates.get(i).getTime() - sortedDates.get(i - 1).getTime()) / (1000 * 60 * 60 * 24);
                    // A gap of one day or less keeps the range open and stores nothing, so only
                    // the start and end dates are ever kept.
                    if (diff > 1) {
                        tempDate.add(sortedDates.get(i - 1));
                        LeaveDates leaveDates = new LeaveDates();
                        leaveDates.setmDate(tempDate);
                        mFinalDates.add(leaveDates);
                        tempDate = new ArrayList<>();
                        // Steps back so the next pass sees this date with an empty buffer and
                        // opens a new range with it.
                        i--;
                    }
                } else {
                    tempDate.add(sortedDates.get(i));
                }
            }
        }

        createObjectForLeave(mFinalDates);
    }

    /**
     * Builds one request object per range. Every object carries the same employee, reason text,
     * leave type and isHalfDay false. Objects are appended to the field jsonArray, which is reset
     * on each submit and after a parsed apply response.
     */
    public void createObjectForLeave(ArrayList<LeaveDates> mFinalDates) {
        // Entries follow mFinalDates, so they go out in ascending date order.
        for (int i = 0; i < mFinalDates.size(); i++) {
            ArrayList<Date> leaveDate = mFinalDates.get(i).getmDate();
            JSONObject leaveObject = new JSONObject();
            try {

                // Dates pass through their toString text and convertToDate to become yyyy/MM/dd
                // strings.
                String fromDate = convertToDate(String.valueOf(leaveDate.get(0)));
                leaveObject.put("EmployeeId", empId);
                leaveObject.put("leaveFrom", fromDate);
                // A single-date range repeats its date as leaveTo. A range closed right after its
                // start holds that date twice, so its from and to also match.
                if (leaveDate.size() == 1) {
                    leaveObject.put("leaveTo", convertToDate(String.valueOf(leaveDate.get(0))));
                    leaveObject.put("reason", etReason.getText().toString());
                    leaveObject.put("isHalfDay", false);
                } else {
                    leaveObject.put("leaveTo", convertToDate(String.valueOf(leaveDate.get(1))));
                    leaveObject.put("reason", etReason.getText().toString());
                    leaveObject.put("isHalfDay", false);
                }
                leaveObject.put("leaveTypeId", leaveTypeId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(leaveObject);
        }
        callApplyLeaveApi(jsonArray);
    }

    /**
     * Parses the English Date.toString() form and rewrites it as yyyy/MM/dd. Returns an empty
     * string if parsing fails, and that empty string is sent as the date.
     */
    private String convertToDate(String date) {
        // Locale.US makes the English day and month names parse whatever the device language is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.US);
        Date mDate;
        String rDate = "";
        try {
            mDate = simpleDateFormat.parse(date);
            simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            rDate = simpleDateFormat.format(mDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rDate;
    }

    private void callApplyLeaveApi(JSONArray leaveList) {
        try {
            // The progress dialog is shown before the request. It is dismissed in onSuccess for
            // this tag, in onError, or right here if building the body fails.
            mDialog.show();
            // The tag passed below is the same path string, and onSuccess switches on it.
            String url = ApiConsts.API_URL + "user/Leave/Apply";
            JSONObject jsonObject = new JSONObject();
            // The request body is {"LeaveList": [entries]}.
            jsonObject.accumulate("LeaveList", leaveList);
            VolleyWebserviceCall mVolleyWebserviceCall = new VolleyWebserviceCall();
            mVolleyWebserviceCall.volleyPostCallJsonRequest(mContext, url, jsonObject, this, true, "user/Leave/Apply");
        } catch (JSONException e) {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Object data, String method, int responseCode) {
        // Null data is ignored for both tags. For the apply tag this also skips the dismiss and
        // the reset.
        if (data != null) {
                switch (method) {
                    case "user/Leave/Apply":
                        if (mDialog != null && mDialog.isShowing())
                            mDialog.dismiss();
                        arlstDates.remove(events);
                        String serverResult = data.toString();
                        Log.i("serverResult", serverResult);
                        // The dialog is dismissed before parsing, so the toast and reset run with
                        // it already closed.
                        parseApplyLeaveResponse(serverResult);
                        break;
                    case "leaveType":
                        // Gson maps the reply into LeaveType. Its list replaces
                        // leaveTypeArrayList, which the reason dialog reads the next time it
                        // opens.
                        LeaveType leaveType = new Gson().fromJson(data.toString(), LeaveType.class);
                        leaveTypeArrayList = leaveType.getLeaveTypes();
                        break;
                }

        }
    }

    @Override
    public void onError(Object data, String method, int responseCode) {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts {"EmployeeId": id}. If the reply's isCallSuccessful flag is true, the balance list
     * gets a new adapter over its leave types. Otherwise a toast is shown and the old balances
     * stay.
     */
    private void callLeaveSummeryApi(int selectedUserId) {
        try {
            VolleyWebserviceCall mVolleyWebserviceCall = new VolleyWebserviceCall();
            JSONObject jInput = new JSONObject();
            jInput.accumulate("EmployeeId", selectedUserId);
            mVolleyWebserviceCall.volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_LEAVE_SUMMARY, jInput, new VolleyWebserviceCallBack() {
                @Override
                public void onSuccess(Object result, String method, int responseCode) {
                    Utils.objectToJSONObject(result);
                    leavesSummeryMainModel = new Gson().fromJson(result.toString(), LeavesSummeryMainModel.class);
                    if (leavesSummeryMainModel.isCallSuccessful()) {
                        mRvLeaveBalance.setAdapter(new LeavesBalanceAdapter(leavesSummeryMainModel.getLeaveTypes()));
                    } else {
                        Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Object error, String method, int responseCode) {
                    Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }, true, ApiConsts.CMD_GET_LEAVE_SUMMARY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toasts the server's message whatever it says, then resets the selection on the UI thread.
     */
    private void parseApplyLeaveResponse(String serverResult) {
        if (serverResult != null) {
            Gson gson = new Gson();
            LeaveApply leaveApply = gson.fromJson(serverResult, LeaveApply.class);
            Toast.makeText(mContext, leaveApply.getMessage(), Toast.LENGTH_LONG).show();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing events also empties eventsSelected when the two share the set.
                    // Resetting the grouping buffers and jsonArray means the next submit starts
                    // fresh, and the calendar is redrawn for selectedMonth.
                    events.clear();
                    appliedLeavesList.clear();
                    sortedDates.clear();
                    arlstDates.clear();
                    mFinalDates.clear();
                    jsonArray = new JSONArray();
                    tempDate.clear();
                    mTvAppliedDate.setText("");
                    mTvTotalLeaves.setText("0");
                    cv.updateCalendar(events, selectedMonth);
                }
            });

        }
    }


}
