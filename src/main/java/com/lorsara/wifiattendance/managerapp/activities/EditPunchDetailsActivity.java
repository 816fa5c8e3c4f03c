/*
 * Lets a manager correct one employee's attendance for a single day, using intent extras for the
 * employee id, name and the punch-in and punch-out timestamps. initView takes the day from the
 * in-time and fills the in and out clock fields from the extras, or from the current time when
 * they are missing. When online it starts two requests, one for the leave-type list and one for
 * that day's diary entries. The spinner switches between a Present card with editable times and an
 * On Leave card with leave types. Submitting runs isValid and then posts either rebuilt in and out
 * timestamps or the chosen leave type id.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.DairyAdapter;
import com.lorsara.wifiattendance.managerapp.adapter.LeaveTypeAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.models.DiaryResponseModel;
import com.lorsara.wifiattendance.managerapp.models.ProfileDataSingletonClass;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.sql.Time;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles view clicks directly, receives leave-type picks from LeaveTypeAdapter and receives row
 * clicks from DairyAdapter.
 */
public class EditPunchDetailsActivity extends BaseActivity implements View.OnClickListener, LeaveTypeAdapter.OnViewClick, DairyAdapter.SetOnViewClick {

    Context mContext;
    TextView tvSubmit, tvBack, tvTitle;
    TextView tvEmpInTime, tvEmpOutTime, tvDate, tvLeaveTypeDate;
    Spinner spConcern;
    /**
     * Hour (0–23) and minute for the Present case. They start from the intent timestamps or the
     * current time, the time pickers overwrite them, and callEditAttendenceApi formats them into
     * InTime and OutTime.
     */
    private int updatedInHour, updatedInMinute, updatedOutHour, updatedOutMinute;
    CardView cardLeaveType, cardEmpTime;
    RecyclerView rvLeaveType;
    RecyclerView rv_daily_working;
    TextView tvNoLTAvail,mTvNoLTAvailDailyWorking;
    int empId;
    String empName;
    /**
     * Raw timestamp strings from the intent, parsed with Utils.getDateFromString; inTime is also
     * sent unchanged as the request's Date field.
     */
    String inTime, outTime;
    ArrayList<String> alConcerns = new ArrayList<>();
    ArrayList<String> alLeaveTypes = new ArrayList<>();
    /**
     * alLeaveTypes and alLeaveTypesId are parallel lists appended in the same loop, so index i of
     * each refers to the same leave type.
     */
    ArrayList<Integer> alLeaveTypesId = new ArrayList<>();
    /**
     * -1 means no leave type is chosen, and isValid blocks an On Leave submit while it holds. The
     * first id in the leave-type response becomes the default.
     */
    int selLeaveTypeId = -1;
    private LeaveTypeAdapter leaveTypeAdapter;
    private DairyAdapter dairyAdapter;
    private TransparentProgressDialog mDialog;
    private ImageView mEmploeeImage;
    TextView mTvEmpName;
    TextView mTvEmpId;
    TextView mTvEmpDept;
    private DiaryResponseModel mDiaryResponseModel;
    /**
     * Day, month and year joined with dashes and no zero padding; it feeds both date labels and
     * the diary request date.
     */
    private String formattedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_punch_details);
        mContext = this;
        mDialog = new TransparentProgressDialog(mContext);
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        // emp_id falls back to 0 when the extra is absent.
        empId = getIntent().getIntExtra("emp_id", 0);
        empName = getIntent().getStringExtra("emp_name");
        inTime = getIntent().getStringExtra("emp_in_time");
        outTime = getIntent().getStringExtra("emp_out_time");

        // Calendar.MONTH is zero based, so both branches add one: MONTH 2 becomes 3, giving "5-3-"
        // plus the year for the fifth day of that month.
        Calendar calendar = Utils.getDateFromString(inTime);
        String year =String.valueOf(calendar.get(Calendar.YEAR));
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);if (month < 9) {
            month++;
        }else {
            month++;
        }
        formattedDate = day + "-" + month + "-" + year;
        tvLeaveTypeDate = findViewById(R.id.tv_leave_type_date);
        tvLeaveTypeDate.setText(formattedDate);

        tvDate = findViewById(R.id.tv_date);
        // The unpadded "dd-MM-yyyy" text is parsed again and shown as the weekday name followed by
        // dd/MM/yyyy.
        tvDate.setText(Utils.changeDateFormatByTimeZone(formattedDate, "dd-MM-yyyy", "EEEE, dd/MM/yyyy"));

        tvBack = findViewById(R.id.tv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(empName);
        tvSubmit = findViewById(R.id.tv_submit);
        // The current time is the fallback for an in or out punch that is null or empty.
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        spConcern = findViewById(R.id.sp_concern);
        cardLeaveType = findViewById(R.id.card_leave_type);
        cardEmpTime = findViewById(R.id.card_emp_time);
        tvEmpInTime = findViewById(R.id.tv_emp_in_time);
        // When a punch string is present, hour and minute come from the parsed timestamp, so the
        // stored values match the displayed text. If submitted untouched, they reproduce the
        // original punch time.
        if (inTime != null) {
            if (!inTime.equals("")) {

                Calendar cal = Utils.getDateFromString(inTime);
                updatedInHour = cal.get(Calendar.HOUR_OF_DAY);
                updatedInMinute = cal.get(Calendar.MINUTE);

                tvEmpInTime.setText("" + Utils.getTimeFromCal(cal));
            } else {
                tvEmpInTime.setText(getTime(hour, minute));
                updatedInHour = hour;
                updatedInMinute = minute;
            }
        } else {
            tvEmpInTime.setText(getTime(hour, minute));
            updatedInHour = hour;
            updatedInMinute = minute;
        }


        // Same rules as the in-time block, applied to the out punch.
        tvEmpOutTime = findViewById(R.id.tv_emp_out_time);
        if (outTime != null) {
            if (!outTime.equals("")) {

                Calendar cal = Utils.getDateFromString(outTime);
                updatedOutHour = cal.get(Calendar.HOUR_OF_DAY);
                updatedOutMinute = cal.get(Calendar.MINUTE);

                tvEmpOutTime.setText("" + Utils.getTimeFromCal(cal));
            } else {
                tvEmpOutTime.setText(getTime(hour, minute));
                updatedOutHour = hour;
                updatedOutMinute = minute;
            }
        } else {
            tvEmpOutTime.setText(getTime(hour, minute));
            updatedOutHour = hour;
            updatedOutMinute = minute;
        }

        rvLeaveType = findViewById(R.id.rv_leave_type);
        rvLeaveType.setLayoutManager(new LinearLayoutManager(this));
        tvNoLTAvail = findViewById(R.id.tv_no_lt_avail);
        rv_daily_working = findViewById(R.id.rv_daily_working);
        rv_daily_working.setLayoutManager(new LinearLayoutManager(this));
        mTvNoLTAvailDailyWorking = findViewById(R.id.tv_no_lt_avail_daily_working);
        // An empty model stands in until the diary response arrives, and the no-timings message
        // stays visible until setDailyWorkingAdapter decides otherwise.
        mDiaryResponseModel = new DiaryResponseModel();
        rv_daily_working.setVisibility(View.GONE);
        mTvNoLTAvailDailyWorking.setVisibility(View.VISIBLE);
        mTvNoLTAvailDailyWorking.setText(R.string.no_timings_available);

        mEmploeeImage = findViewById(R.id.img_emp);
        mTvEmpName = findViewById(R.id.tv_empName);
        mTvEmpId = findViewById(R.id.tv_empId);
        mTvEmpDept = findViewById(R.id.tv_empDept);
        setUserData();
        // Offline, neither request is sent and both lists show the no-internet text. onResume only
        // calls super, so nothing retries the requests while this screen stays open.
        if (Utils.isConnected(mContext)) {
            // Both requests run at once and share mDialog, so whichever callback arrives first
            // dismisses it.
            getLeaveData();
            getDailyWorkingData();
        }else {
            rvLeaveType.setVisibility(View.GONE);
            tvNoLTAvail.setVisibility(View.VISIBLE);
            tvNoLTAvail.setText(R.string.no_internet);
            rv_daily_working.setVisibility(View.GONE);
            mTvNoLTAvailDailyWorking.setVisibility(View.VISIBLE);
            mTvNoLTAvailDailyWorking.setText(R.string.no_internet);
        }

    }

    @Override
    protected void initListener() {
        tvBack.setOnClickListener(EditPunchDetailsActivity.this);
        tvSubmit.setOnClickListener(EditPunchDetailsActivity.this);
        findViewById(R.id.layout_in_time).setOnClickListener(this);
        findViewById(R.id.layout_out_time).setOnClickListener(this);

        // Order matters: position 0 is Present and position 1 is On Leave. isValid, the selection
        // listener and the submit body's Action value (position + 1, so 1 or 2) all depend on
        // these positions.
        alConcerns.add("Present");
        alConcerns.add("On Leave");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, alConcerns);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spConcern.setAdapter(dataAdapter);

        spConcern.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Present shows the time card and hides the leave card; On Leave does the reverse.
                switch (position) {
                    case 0:
                        //Present
                        try {
                            cardLeaveType.setVisibility(View.GONE);
                            cardEmpTime.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        //On Leave
                        try {
                            cardLeaveType.setVisibility(View.VISIBLE);
                            cardEmpTime.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                cardLeaveType.setVisibility(View.GONE);
                cardEmpTime.setVisibility(View.VISIBLE);
//                Present
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Both pickers open at the current time, not at the displayed value. The false argument
        // selects a 12-hour picker.
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.layout_in_time:
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // The picker reports a 0–23 hour, which is stored as is, while getTime
                        // renders the 12-hour text that isValid later parses.
                        tvEmpInTime.setText(getTime(selectedHour, selectedMinute));
                        updatedInHour = selectedHour;
                        updatedInMinute = selectedMinute;
                    }
                }, hour, minute, false);
                mTimePicker.show();
                break;
            case R.id.layout_out_time:
                TimePickerDialog mTimePicker1;
                mTimePicker1 = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        tvEmpOutTime.setText(getTime(selectedHour, selectedMinute));
                        updatedOutHour = selectedHour;
                        updatedOutMinute = selectedMinute;
                    }
                }, hour, minute, false);
                mTimePicker1.show();
                break;
            case R.id.tv_submit:

                // The request is sent only when validation passes; otherwise isValid has already
                // shown a toast.
                if (isValid()) {
                    callEditAttendenceApi();
                }

                break;
        }
    }


    /**
     * For Present, both labels are parsed with "hh:mm a" onto the same base day, so compareTo
     * compares clock times alone. An out time equal to or earlier than the in time is rejected:
     * 9:30 AM to 9:30 AM fails, and so does 10:00 PM to 2:00 AM. A ParseException is only logged
     * and validation then passes. For On Leave, a leave type id is required.
     */
    private boolean isValid() {
        if (spConcern.getSelectedItemPosition() == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            try {
                Date d1 = sdf.parse(tvEmpInTime.getText().toString());
                Date d2 = sdf.parse(tvEmpOutTime.getText().toString());
                if (d1.compareTo(d2) >= 0) {
                    Toast.makeText(mContext, "Out time should be after in time.", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (spConcern.getSelectedItemPosition() == 1) {
            if (selLeaveTypeId == -1) {
                Toast.makeText(mContext, "Please check planned or unplanned.", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Builds the edit request. EmployeeId and Action are always sent, with Action 1 for Present
     * and 2 for On Leave. Only the fields for the selected mode are added after that.
     */
    private void callEditAttendenceApi() {
        try {
            mDialog.show();
            String url = ApiConsts.API_URL + ApiConsts.EDIT_ATTENDANCE;
            VolleyWebserviceCall mWebserviceCall = new VolleyWebserviceCall();

            JSONObject object = new JSONObject();

            object.put("EmployeeId", empId);
            object.put("Action", (spConcern.getSelectedItemPosition() + 1));
            object.put("Date", inTime);

            if (spConcern.getSelectedItemPosition() == 0) {
                // Year, month, day and seconds come from the original in-time. Both new timestamps
                // therefore fall on that calendar day and share its seconds value.
                Calendar c = Utils.getDateFromString(inTime);
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                int second = c.get(Calendar.SECOND);

                // Pads each value to two digits, so 7 becomes "07" and 14 stays "14".
                String strInHour= (updatedInHour < 10)? "0" + updatedInHour : "" + updatedInHour;
                String strInMinute= (updatedInMinute < 10)? "0" + updatedInMinute : "" + updatedInMinute;
                String strOutHour= (updatedOutHour < 10)? "0" + updatedOutHour : "" + updatedOutHour;
                String strOutMinute= (updatedOutMinute < 10)? "0" + updatedOutMinute : "" + updatedOutMinute;

                String strMonth = "";
                // Zero-based months 0–8 become 1–9 and need a leading zero: MONTH 8 gives "09",
                // while MONTH 9 gives "10".
                if (month < 9) {
                    month++;
                    strMonth = "0" + month;
                }else {
                    month++;
                    strMonth = "" + month;
                }
                String strDay="";
                if (day < 10) {
                    strDay = "0" + day;
                }else {
                    strDay = "" + day;
                }

                String strSecond = "";
                if (second < 10) {
                    strSecond = "0" + second;
                }else {
                    strSecond = "" + second;
                }
                // With MONTH 2, day 5, second 0 and an in time of 9:05, this gives the year
                // followed by "-03-05T09:05:00", with no timezone offset.
                object.put("InTime", ""+ year + "-" + strMonth + "-" + strDay + "T"+ strInHour + ":" + strInMinute + ":" + strSecond);
                object.put("OutTime", ""+ year + "-" + strMonth + "-" + strDay + "T"+ strOutHour + ":" + strOutMinute + ":" + strSecond);
            }


            if (spConcern.getSelectedItemPosition() == 1) {
                object.put("LeaveTypeId", selLeaveTypeId);
            }

            // Both server outcomes show the returned Message, and the screen stays open after a
            // successful edit.
            mWebserviceCall.volleyPostCallJsonRequest(mContext, url, object, new VolleyWebserviceCallBack() {
                @Override
                public void onSuccess(Object result, String result_flag, int mResponseCode) {
                    Log.e("Response :", result.toString());
                    if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (jsonObject.getBoolean("IsCallSuccessful")) {
                            Toast.makeText(mContext, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Object result, String result_flag, int mResponseCode) {
                    Log.e("Response :", result.toString());
                    if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                    Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }, true, url);
        } catch (Exception e) {
            // Closes the dialog if building the body or starting the request throws, since no
            // callback will arrive then.
            e.printStackTrace();
            if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void setUserData() {
        if (!TextUtils.isEmpty(empName)) {
            mTvEmpName.setText(empName);
        } else {
            mTvEmpName.setText(R.string.user_name);
        }
        if (!TextUtils.isEmpty(String.valueOf(empId))) {
            mTvEmpId.setText("RB " + String.valueOf(empId));
        } else {
            mTvEmpId.setText("00");
        }
        // The department and photo come from the shared ProfileDataSingletonClass instance, not
        // from the intent extras.
        if (!TextUtils.isEmpty((ProfileDataSingletonClass.getInstance().getDeptName()))){
            mTvEmpDept.setText(ProfileDataSingletonClass.getInstance().getDeptName());
        } else {
            mTvEmpDept.setText("No Deptartment");
        }
        Utils.setProfileImageAlt(mContext,ProfileDataSingletonClass.getInstance().getPhotoLink(), mEmploeeImage);
    }
    /**
     * Posts the employee id and the day converted to yyyy-MM-dd. Gson then maps the whole response
     * into a DiaryResponseModel that replaces the placeholder before the list is rebuilt.
     */
    private void getDailyWorkingData() {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
            mDialog.show();
            String key = ApiConsts.GET_DAIRY_DETAIL;
            VolleyWebserviceCall mWebserviceCall = new VolleyWebserviceCall();
            String url = ApiConsts.API_URL + key;
            JSONObject object = getJSONObject();
            mWebserviceCall.volleyPostCallJsonRequestWithHeader(mContext, url, object, new VolleyWebserviceCallBack() {
                @Override
                public void onSuccess(Object result, String result_flag, int mResponseCode) {
                    Log.e("Server Result", result.toString());

                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        // A JSONException can arise only from the first parse; the Gson mapping
                        // runs on text that has already parsed as JSON.
                        mDiaryResponseModel = new Gson().fromJson(object.toString(), DiaryResponseModel.class);
                        setDailyWorkingAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Object result, String result_flag, int mResponseCode) {
                    Log.e("Server Result", result.toString());

                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }, true, key);
    }

    private JSONObject getJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(ApiConsts.KEY_EMP_ID,empId);
            // For example, "5-3-" plus the year is sent as the year followed by "-03-05".
            object.put(ApiConsts.KEY_DATE, Utils.changeDateFormatByTimeZone(formattedDate, "dd-MM-yyyy", "yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * GET request for leave types. Each entry appends its name and id to the parallel lists, and
     * the adapter is built once the loop finishes.
     */
    private void getLeaveData() {
        mDialog.show();
        String key = ApiConsts.GET_LEAVE_TYPE;
        VolleyWebserviceCall mWebserviceCall = new VolleyWebserviceCall();
        String url = ApiConsts.API_URL + key;


        mWebserviceCall.volleyGetCallJsonRequest(mContext, url, new VolleyWebserviceCallBack() {
            @Override
            public void onSuccess(Object result, String result_flag, int mResponseCode) {
                Log.e("Server Result", result.toString());
                if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result.toString());
                    JSONArray array = new JSONArray(object.getString("LeaveTypes"));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = new JSONObject(array.get(i).toString());
                        // The first id becomes the default only while nothing is selected, so a
                        // choice made before the response arrives is kept.
                        if (selLeaveTypeId == -1)
                            selLeaveTypeId = object1.getInt("LeaveTypeId");

                        alLeaveTypes.add(object1.getString("LeaveTypeName"));
                        alLeaveTypesId.add(object1.getInt("LeaveTypeId"));
                    }
                    setAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Object result, String result_flag, int mResponseCode) {
                Log.e("Server Result", result.toString());
                if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }, true, key);
    }

    private void setAdapter() {
        // The adapter is recreated with the current selection so the highlighted row follows
        // selLeaveTypeId. This runs after the leave-type load and after each pick.
        leaveTypeAdapter = new LeaveTypeAdapter(mContext, alLeaveTypes, alLeaveTypesId, selLeaveTypeId);
        leaveTypeAdapter.setOnViewClick(this);
        rvLeaveType.setAdapter(leaveTypeAdapter);
    }

    private void setDailyWorkingAdapter() {
        // The diary list is shown only when the model holds at least one in-time entry; otherwise
        // the no-timings message stays.
        if (mDiaryResponseModel == null || mDiaryResponseModel.getmIntime() == null || mDiaryResponseModel.getmIntime().size()==0) {
            rv_daily_working.setVisibility(View.GONE);
            mTvNoLTAvailDailyWorking.setVisibility(View.VISIBLE);
        } else {
            rv_daily_working.setVisibility(View.VISIBLE);
            mTvNoLTAvailDailyWorking.setVisibility(View.GONE);
            dairyAdapter = new DairyAdapter(mContext, mDiaryResponseModel);
            dairyAdapter.setOnViewClick(this);
            rv_daily_working.setAdapter(dairyAdapter);
        }
    }

    /**
     * Builds a java.sql.Time from hour, minute and zero seconds, then formats it as "h:mm a". For
     * example, 14 and 5 give "2:05 PM", and 0 and 0 give "12:00 AM".
     */
    private String getTime(int selectedHour, int selectedMinute) {
        Time tme = new Time(selectedHour, selectedMinute, 0);
        Format formatter = new SimpleDateFormat("h:mm a");
        return formatter.format(tme);
    }

    @Override
    public void setLeaveType(int tag) {
        selLeaveTypeId = tag;
        setAdapter();
    }

    @Override
    public void onViewClick(int pos) {

    }
}
