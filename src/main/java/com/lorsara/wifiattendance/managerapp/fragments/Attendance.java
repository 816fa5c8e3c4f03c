/*
 * Shows one employee's month-wise attendance in a list with a shimmer placeholder. The employee
 * id, month and year come from the constructor or the arguments. When online, onCreateView posts
 * them to the month-wise attendance endpoint, and update, the IAttendanceView callback, stores new
 * values and posts again. A successful non-empty response is bound to an AttendanceListAdapter
 * together with the employee name from the host activity's intent. Empty, unsuccessful or failed
 * responses hide the list and show a message instead.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.AttendanceListAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.interfaces.IAttendanceView;
import com.lorsara.wifiattendance.managerapp.models.AttendanceEntity;
import com.lorsara.wifiattendance.managerapp.models.AttendanceResponse;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Attendance extends BaseFragment implements View.OnClickListener, IAttendanceView {

    private Context mContext;
    private View view;
    private TextView mTvNoData;
    private ShimmerRecyclerView mRvEmployeeAttendance;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by the constructor, onCreate and update; onCreateView sends whatever these hold when it
     * makes its request.
     */
    public int empId;
    public int month;
    public int year;

    /**
     * With this constructor alone, empId, month and year stay 0. Those zeros are sent as-is in the
     * request. A fragment the system re-creates gets them back from its arguments.
     */
    public Attendance() {
    }

    public Attendance(int empId, int month, int year) {
        this.empId = empId;
        this.month = month;
        this.year = year;
        Bundle args = new Bundle();
        args.putInt("empId", empId);
        args.putInt("month", month);
        args.putInt("year", year);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments overwrite the fields here; with no arguments the fields keep whatever a
        // constructor set.
        if (getArguments() != null) {
            empId = getArguments().getInt("empId");
            month = getArguments().getInt("month");
            year = getArguments().getInt("year");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and reused, but init and the request run on every
        // onCreateView, so each new view triggers a fresh load.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_attendance, container, false);
        }
        mContext = getActivity();
        init(view);
        initListeners();

        // Loading happens here and not in onResume, so resuming alone does not fetch again.
        if (Utils.isConnected(mContext)) {
            callGetMonthWiseAttendanceApi(empId, month, year);
        } else {
            mRvEmployeeAttendance.hideShimmerAdapter();
            mRvEmployeeAttendance.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.no_internet);
        }
        return view;
    }

    @Override
    public void init(View view) {
        mRvEmployeeAttendance = view.findViewById(R.id.rv_emp_attendance);
        linearLayoutManager = new LinearLayoutManager(mContext);
        mRvEmployeeAttendance.setLayoutManager(linearLayoutManager);
        mTvNoData = view.findViewById(R.id.tv_noInternet);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void callGetMonthWiseAttendanceApi(int empId, int month, int year) {
        // The shimmer placeholder shows while the request runs, and every callback path hides it
        // again.
        mRvEmployeeAttendance.showShimmerAdapter();
        // The body is {"EmployeeId": empId, "Month": month, "Year": year}, taken from the method's
        // parameters rather than the fields.
        new VolleyWebserviceCall().volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_MONTH_WISE_ATTENDANCE,
                getEmpJson(empId, month, year), new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object result, String message, int iRequestCode) {
                        Utils.objectToJSONObject(result);
                        AttendanceResponse attendanceResponse = new Gson().fromJson(result.toString(), AttendanceResponse.class);
                        if (attendanceResponse.isIscallsuccessful()) {
                            // On a successful call, a null or empty attendance list shows the
                            // generic error text, while an unsuccessful call (below) shows the
                            // no-data text.
                            if (attendanceResponse.getAttendance() != null && attendanceResponse.getAttendance().size() > 0) {
                                setAttendanceListAdapter(attendanceResponse.getAttendance());
                            } else {
                                mRvEmployeeAttendance.hideShimmerAdapter();
                                mRvEmployeeAttendance.setVisibility(View.GONE);
                                mTvNoData.setVisibility(View.VISIBLE);
                                mTvNoData.setText(R.string.something_went_wrong);
                            }
                        } else {
                            mRvEmployeeAttendance.hideShimmerAdapter();
                            mRvEmployeeAttendance.setVisibility(View.GONE);
                            mTvNoData.setVisibility(View.VISIBLE);
                            mTvNoData.setText(R.string.no_data_found);
                        }
                    }

                    @Override
                    public void onError(Object result, String message, int iRequestCode) {
                        // On failure the toast says something went wrong, while the inline text
                        // shows the no-data message.
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        mRvEmployeeAttendance.hideShimmerAdapter();
                        mRvEmployeeAttendance.setVisibility(View.GONE);
                        mTvNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText(R.string.no_data_found);
                    }
                }, true, ApiConsts.CMD_GET_MONTH_WISE_ATTENDANCE);
    }

    private JSONObject getEmpJson(int empId, int month, int year) {
        JSONObject jsonObject = new JSONObject();
        try {
            // accumulate on a new object acts like put here, since each key is added only once.
            jsonObject.accumulate("EmployeeId", empId);
            jsonObject.accumulate("Month", month);
            jsonObject.accumulate("Year", year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void initListeners() {
    }

    private void setAttendanceListAdapter(ArrayList<AttendanceEntity> attendance) {
        mRvEmployeeAttendance.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
        // The animation is set before the adapter so that scheduleLayoutAnimation below plays it
        // over the new rows.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);

        mRvEmployeeAttendance.setLayoutAnimation(controller);
        mRvEmployeeAttendance.hideShimmerAdapter();
        // The employee name comes from the "empName" extra of the host activity's intent, so
        // mContext must be an Activity; getStringExtra gives null when that extra is absent.
        AttendanceListAdapter attendanceListAdapter = new AttendanceListAdapter(attendance, empId, ((Activity) mContext).getIntent().getStringExtra("empName"));
        mRvEmployeeAttendance.setAdapter(attendanceListAdapter);
        mRvEmployeeAttendance.scheduleLayoutAnimation();
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void update(int selectedEmployeeId, int selectedMonth,int selectedYear) {
        // The fields are updated first so that a later onCreateView reloads this selection; the
        // arguments keep their old values, and no connectivity check is made.
        empId = selectedEmployeeId;
        month = selectedMonth;
        year = selectedYear;
        callGetMonthWiseAttendanceApi(selectedEmployeeId, selectedMonth,selectedYear);
    }
}
