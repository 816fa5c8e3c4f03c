/*
 * Shows one employee's leave summary: yearly allowance, remaining balance, leaves taken and half
 * days, plus a list of monthly leave entries. The employee id is kept in the arguments. Each
 * onCreateView binds the views and posts that id to the leave-summary endpoint. The response is
 * stored in leavesSummeryMainModel. The success callback reads it to fill the four counters, and
 * then setRvLeaveListAdapter reads it to build the monthly list. A failed call, or a response
 * flagged unsuccessful, only shows a toast.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.MonthlyLeavesAdapter;
import com.lorsara.wifiattendance.managerapp.models.LeavesSummeryMainModel;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeLeave extends BaseFragment implements View.OnClickListener {

    private Context mContext;
    private View view;
    private RecyclerView mRvAppliedLeavesList;
    private TextView mTvTotalLeaves;
    private TextView mTvAvailableLeaves;
    private TextView mTvAvailedLeaves;
    private TextView mTvHalfDayLeaves;
    /**
     * Holds the last parsed response. It is written in the success callback and read by
     * setRvLeaveListAdapter, so the adapter can only be built after the callback has stored it.
     */
    private LeavesSummeryMainModel leavesSummeryMainModel;

    private int empId;

    public EmployeeLeave() {

    }

    /**
     * empId is also saved in the arguments, so onCreate can restore it after the system recreates
     * the fragment with the empty constructor.
     */
    public EmployeeLeave(int empId) {
        this.empId = empId;
        Bundle args = new Bundle();
        args.putInt("empId", empId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) empId = getArguments().getInt("empId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused, but the summary is requested again on every
        // onCreateView.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_employee_leave, container, false);
        mContext = getActivity();
        init(view);
        initListeners();
        callLeaveSummeryApi();
        return view;
    }

    @Override
    public void init(View view) {
        mRvAppliedLeavesList = view.findViewById(R.id.rv_leave_list);
        mRvAppliedLeavesList.setLayoutManager(new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false));
        mTvTotalLeaves = view.findViewById(R.id.tv_total_leaves);
        mTvAvailableLeaves = view.findViewById(R.id.tv_available_leaves);
        mTvAvailedLeaves = view.findViewById(R.id.tv_availed_leaves);
        mTvHalfDayLeaves = view.findViewById(R.id.tv_half_day_leaves);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Sets an adapter only when there is at least one monthly entry; otherwise the RecyclerView
     * keeps whatever adapter it already had, if any. The adapter also receives the model's
     * employee id and month id.
     */
    public void setRvLeaveListAdapter() {
        try {
            if (leavesSummeryMainModel != null && leavesSummeryMainModel.getMonthlyLeaves() != null &&
                    leavesSummeryMainModel.getMonthlyLeaves().size() > 0) {
                MonthlyLeavesAdapter adapter = new MonthlyLeavesAdapter(
                        leavesSummeryMainModel.getMonthlyLeaves(),
                        leavesSummeryMainModel.getEmployeeId(),
                        leavesSummeryMainModel.getMonthId());
                mRvAppliedLeavesList.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void callLeaveSummeryApi() {
        try {
            VolleyWebserviceCall volleyWebserviceCall = new VolleyWebserviceCall();
            JSONObject jsonObject = new JSONObject();
            // The request body carries only EmployeeId; no month or year is sent.
            jsonObject.accumulate("EmployeeId", empId);
            volleyWebserviceCall.volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_LEAVE_SUMMARY,
                    jsonObject,
                    new VolleyWebserviceCallBack() {
                        @Override
                        public void onSuccess(Object result, String cmd, int callId) {
                            Utils.objectToJSONObject(result);
                            leavesSummeryMainModel = new Gson().fromJson(result.toString(), LeavesSummeryMainModel.class);
                            if (leavesSummeryMainModel.isCallSuccessful()) {
                                leavesSummeryMainModel.getTotalLeaveBalance();
                                mTvTotalLeaves.setText(String.valueOf(leavesSummeryMainModel.getYearlyLeaves()));
                                mTvAvailableLeaves.setText(String.valueOf(leavesSummeryMainModel.getTotalLeaveBalance()));
                                // Availed is derived as yearly leaves minus balance: 12 yearly
                                // leaves with a balance of 5 show 5 available and 7 availed.
                                mTvAvailedLeaves.setText(String.valueOf(leavesSummeryMainModel.getYearlyLeaves() - leavesSummeryMainModel.getTotalLeaveBalance()));

                                mTvHalfDayLeaves.setText(String.valueOf(leavesSummeryMainModel.getHalfDay()));
                                // Counters are filled before the list, and the list is built from
                                // the same stored model.
                                setRvLeaveListAdapter();
                            } else {
                                Toast.makeText(mContext, R.string.something_went_wrong,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Object result, String cmd, int callId) {
                            Toast.makeText(mContext, R.string.something_went_wrong,
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }, true, ApiConsts.CMD_GET_LEAVE_SUMMARY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
        // No reload happens on resume; the data is refreshed only when the view is created.
        super.onResume();
    }
}
