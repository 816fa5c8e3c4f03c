/*
 * Shows one employee's deductions for a chosen month: unplanned leaves, early punch-outs and a
 * third list filled from the model's late punch-ins, plus worked hours, working hours and a
 * deduction count. The employee id travels through the fragment arguments. init sets month and
 * year to today and wires the two arrow buttons. Each arrow click or resume posts that month, year
 * and id through callGeDeductionApi. The success callback replaces all three lists with fresh
 * adapters and rewrites the three text fields, while an error only closes the progress dialog and
 * shows a toast.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.EarlyPunchedOutAdapter;
import com.lorsara.wifiattendance.managerapp.adapter.MissedPunchAdapter;
import com.lorsara.wifiattendance.managerapp.adapter.UnplannedLeavesAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.models.DeductionModel;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Deductions extends BaseFragment implements View.OnClickListener {

    private Context mContext;
    private View view;
    private TextView mTxtDate, mTxtCntDeduction, tvWorkedHours, tvTotalHours;
    private ArrayList<String> unPlannedArrayList;
    private ArrayList<String> earlyPunchedOutArrayList;
    private ArrayList<String> missPunchedArrayList;
    private RecyclerView rvUnnplanned, rvEarlyout, rvMisspunch;
    private int monthCount = 0;
    private DateFormat dateFormatter;
    private static final String dateTemplate = "MMM yyyy";
    private TextView tvBack, tvTitle;
    /**
     * Zero-based Calendar month, so January is 0; getEmpJson adds one before sending it.
     */
    private int month = 0;
    private int year = 0;
    /**
     * Shared by init and onClick, and only used here to format the header label from month and
     * year.
     */
    private Calendar _calendar;
    private TransparentProgressDialog mDialog;

    private ImageView mImgNext, mImgPrev;
    private int empId;

    public Deductions() {
    }

    /**
     * Also writes empId into the arguments bundle so onCreate can restore it when the system
     * rebuilds the fragment through the empty constructor.
     */
    public Deductions(int empId) {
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
        // The inflated view is kept in the field and reused when the view is recreated, but init
        // still runs every time, so month and year reset to the current month.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_deductions, container, false);
        }
        mContext = getActivity();
        mDialog = new TransparentProgressDialog(mContext);
        init(view);
        initListeners();
        return view;
    }

    @Override
    public void init(View view) {
        mDialog = new TransparentProgressDialog(mContext);
        _calendar = Calendar.getInstance();
        month = _calendar.get(Calendar.MONTH);
        year = _calendar.get(Calendar.YEAR);
        // The day stays today's here, which is harmless because the label only shows the current
        // month and year.
        _calendar.set(year, month, _calendar.get(Calendar.DAY_OF_MONTH));
        SimpleDateFormat format = new SimpleDateFormat(dateTemplate);
        String monthName = format.format(_calendar.getTime());


        mTxtCntDeduction = view.findViewById(R.id.txt_count_deduction);
        unPlannedArrayList = new ArrayList<>();
        earlyPunchedOutArrayList = new ArrayList<>();
        missPunchedArrayList = new ArrayList<>();

        mTxtDate = view.findViewById(R.id.tv_date);

        rvUnnplanned = view.findViewById(R.id.rv_unplanned);
        rvEarlyout = view.findViewById(R.id.rv_early_punchout);
        rvMisspunch = view.findViewById(R.id.rv_missed_punched);

        rvUnnplanned.setLayoutManager(new LinearLayoutManager(mContext));
        rvEarlyout.setLayoutManager(new LinearLayoutManager(mContext));
        rvMisspunch.setLayoutManager(new LinearLayoutManager(mContext));

        mTxtDate.setText(monthName);

        mImgPrev = view.findViewById(R.id.img_left_arrow);
        mImgNext = view.findViewById(R.id.img_right_arrow);
        mImgPrev.setOnClickListener(this);
        mImgNext.setOnClickListener(this);


        tvWorkedHours = view.findViewById(R.id.tv_worked_hours);
        tvTotalHours = view.findViewById(R.id.tv_total_hours);

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_arrow:
                // Stepping back from January (0) wraps to December (11) of the previous year; from
                // any other month it just subtracts one.
                if (month <= Calendar.JANUARY) {
                    month = Calendar.DECEMBER;
                    year = year - 1;
                } else {
                    month = month - 1;
                }
                SimpleDateFormat format = new SimpleDateFormat(dateTemplate);
                // The day is set to 1 so that a day such as the 31st cannot roll a lenient
                // Calendar into the following month when the target month is shorter.
                _calendar.set(year, month, 1);
                String monthName = format.format(_calendar.getTime());
                mTxtDate.setText(monthName);
                callGeDeductionApi();
                break;
            case R.id.img_right_arrow:
                // Only December (11) is greater than November (10), so only that case wraps to
                // January of the next year.
                if (month > Calendar.NOVEMBER) {
                    month = Calendar.JANUARY;
                    year = year + 1;
                } else {
                    month = month + 1;
                }
                format = new SimpleDateFormat(dateTemplate);
                _calendar.set(year, month, 1);
                monthName = format.format(_calendar.getTime());
                mTxtDate.setText(monthName);
                callGeDeductionApi();
                break;

        }
    }

    /**
     * Shows the dialog, then posts the current empId, month and year with headers; each callback
     * dismisses the dialog only if it is still showing.
     */
    private void callGeDeductionApi() {
        //preparation
        mDialog.show();
        VolleyWebserviceCall serviceCall = new VolleyWebserviceCall();
        //api process
        VolleyWebserviceCallBack call = new VolleyWebserviceCallBack() {
            @Override
            public void onSuccess(Object result, String cmd, int callId) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Utils.objectToJSONObject(result);
                DeductionModel model = new Gson().fromJson(result.toString(), DeductionModel.class);
                // Each list is copied into a new ArrayList and given a fresh adapter, so the
                // previous month's rows are replaced rather than appended.
                unPlannedArrayList = new ArrayList<>(model.getUnPlannedLeaves());
                earlyPunchedOutArrayList = new ArrayList<>(model.getEarlyOuts());
                // The missed-punch list is filled from getLatePunchIn.
                missPunchedArrayList = new ArrayList<>(model.getLatePunchIn());
                rvUnnplanned.setAdapter(new UnplannedLeavesAdapter(mContext, unPlannedArrayList));
                rvEarlyout.setAdapter(new EarlyPunchedOutAdapter(mContext, earlyPunchedOutArrayList));
                rvMisspunch.setAdapter(new MissedPunchAdapter(mContext, missPunchedArrayList));
                // Concatenating with an empty string turns the numeric values into text for
                // setText.
                tvWorkedHours.setText(model.getWorkedHours()+"");
                tvTotalHours.setText(model.getWorkingHours()+"");
                mTxtCntDeduction.setText(model.getDeduction() + "");
            }

            @Override
            public void onError(Object result, String cmd, int callId) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Toast.makeText(mContext, R.string.something_went_wrong ,Toast.LENGTH_SHORT).show();
            }
        };
        serviceCall.volleyPostCallJsonRequestWithHeader(mContext,
                ApiConsts.API_URL + ApiConsts.CMD_PERSONAL_DEDUCTIONS, getEmpJson(), call, true, ApiConsts.CMD_PERSONAL_DEDUCTIONS);
    }

    private JSONObject getEmpJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("EmployeeId", empId);
            // Calendar months run 0 to 11 but the server receives 1 to 12: March, held as 2, is
            // sent as 3.
            jsonObject.accumulate("Month", month + 1);
            jsonObject.accumulate("Year", year);
        } catch (JSONException e) {
            // A JSONException is only printed, and the partly built object is still returned and
            // sent.
            e.printStackTrace();
        }

        return jsonObject;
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
        // Loads the month currently held in month and year each time the fragment resumes,
        // including the first display after onCreateView.
        callGeDeductionApi();
    }
}
