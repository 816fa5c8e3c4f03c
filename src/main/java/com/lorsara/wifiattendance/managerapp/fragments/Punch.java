/*
 * Shows the late punch-ins recorded for one chosen day, lets the manager filter them by employee
 * name and opens a details screen for a tapped row. Each time the fragment becomes visible with a
 * connection, getDates fetches three selectable dates, keeps that response in jsonObject, sets
 * dates from CurrentDate and chains into getLatePunchRequestData. That request posts dates as
 * punchDate and fills mPunchResponse, latePunchResponses (the full list) and tempArr (the list the
 * adapter shows). The calendar dialog replaces dates and reloads, the search box rebuilds tempArr
 * from latePunchResponses, and row clicks index into tempArr.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.activities.PunchDetailsActivity;
import com.lorsara.wifiattendance.managerapp.adapter.PunchAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.interfaces.IRowClick;
import com.lorsara.wifiattendance.managerapp.models.LatePunchResponse;
import com.lorsara.wifiattendance.managerapp.models.PunchData;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Punch extends Fragment {
    private Context mContext;
    private LinearLayoutManager linearLayoutManager;
    private EditText mEdtSearch;
    private ShimmerRecyclerView mRvPunch;
    private TextView mTvNoData,mTxtDate1,mTxtDate2,mTxtDate3;
    /**
     * Filled in init from the device clock, with the month shifted to 1–12 because Calendar.MONTH
     * counts from 0.
     */
    private int selectedDate, selectedMonth, selectedYear;
    /**
     * The punchDate value sent by getEmpJson; it is set from the dates response or a dialog choice
     * before each getLatePunchRequestData call.
     */
    private String dates="";
    /**
     * The list handed to the current PunchAdapter; iRowClick looks rows up here by position, so it
     * must hold exactly the rows on screen.
     */
    ArrayList<PunchData> tempArr = null;
    LatePunchResponse mPunchResponse = null;
    /**
     * Response of getDates with the three selectable dates; it stays null until that call
     * succeeds, and openDatesDlg checks for that.
     */
    JSONObject jsonObject=null;
    private Dialog mDialogDates;
    public static Punch newInstance() {
        return new Punch();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_punch, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Taken before init because init builds the layout manager from this context.
        mContext = getActivity();
        init(view);
        initListeners();
    }

    private void init(View view) {
        linearLayoutManager = new LinearLayoutManager(mContext);

        Calendar calendar = Calendar.getInstance();
        selectedMonth = calendar.get(Calendar.MONTH)+1;
        selectedYear = calendar.get(Calendar.YEAR);
        selectedDate = calendar.get(Calendar.DAY_OF_MONTH);

        mRvPunch = view.findViewById(R.id.rv_punch);
        mRvPunch.setLayoutManager(linearLayoutManager);
        mEdtSearch = view.findViewById(R.id.et_search_employee_punch);

        view.findViewById(R.id.img_calender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatesDlg();
            }
        });

    }

    /**
     * Loads the dates, and from them the late punches, every time the fragment becomes visible to
     * the user; the getActivity check skips calls made while the fragment is detached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser &&getActivity()!=null) {
            if (Utils.isConnected(mContext)) {
                getDates();
            } else {
                mRvPunch.hideShimmerAdapter();
                mRvPunch.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Builds a full-screen dialog with three date labels filled from jsonObject; tapping a label
     * sets dates, reloads the list and closes the dialog.
     */
    private void openDatesDlg() {
        mDialogDates = new Dialog(getActivity());
        mDialogDates.getWindow().setBackgroundDrawableResource(R.drawable.drawable_dlg_inset);
        mDialogDates.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogDates.setContentView(R.layout.dialog_punch_details_of_days);
        // Copies the dialog's current window attributes and widens them to full screen; they are
        // applied only after show() at the end.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialogDates.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        mTxtDate1 = mDialogDates.findViewById(R.id.txt_date_1);
        mTxtDate2 = mDialogDates.findViewById(R.id.txt_date_2);
        mTxtDate3 = mDialogDates.findViewById(R.id.txt_date_3);
        try {
            if (jsonObject != null) {
                // Only the first 11 characters of each server date are formatted for display; a
                // shorter string makes substring throw StringIndexOutOfBoundsException.
                mTxtDate1.setText(Utils.formatDateFrom(jsonObject.getString("PreviousBeforDate").substring(0,11)));
                mTxtDate2.setText(Utils.formatDateFrom(jsonObject.getString("PreviousDate").substring(0, 11)));
                mTxtDate3.setText(Utils.formatDateFrom(jsonObject.getString("CurrentDate").substring(0,11)));

            }else{
                // With no dates response yet there is nothing to offer, so the dialog is dismissed
                // without ever being shown.
                Toast.makeText(getActivity(), "Please wait for sometime", Toast.LENGTH_LONG).show();
                mDialogDates.dismiss();
                return;
            }
        } catch (JSONException e) {
        }
        // Each label reads its own key again and converts it with formatDateFromInput into the
        // form the late-punch request expects, rather than reusing the displayed text.
        mTxtDate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dates = Utils.formatDateFromInput(jsonObject.getString("PreviousBeforDate").substring(0,11));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getLatePunchRequestData();
                mDialogDates.dismiss();
            }
        });
        mTxtDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dates = Utils.formatDateFromInput(jsonObject.getString("PreviousDate").substring(0,11));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getLatePunchRequestData();
                mDialogDates.dismiss();
            }
        });

        mTxtDate3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dates = Utils.formatDateFromInput(jsonObject.getString("CurrentDate").substring(0,11));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getLatePunchRequestData();
                mDialogDates.dismiss();
            }
        });
        mDialogDates.show();
        mDialogDates.getWindow().setAttributes(lp);
    }
    private void initListeners() {
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Does nothing until the first late-punch response has filled latePunchResponses.
                if(latePunchResponses!=null) {

                    if(latePunchResponses!=null) {
                        // A fresh shallow copy on each keystroke, so every filter pass starts from
                        // all rows.
                        tempArr = (ArrayList<PunchData>) latePunchResponses.clone();
                    }

                    // Filtering starts once the search text has three or more characters.
                    if (s.length() > 2) {
                        // Rebuilt with rows whose employee name contains the search text, ignoring
                        // case; for example "ram" keeps both "Ram Kumar" and "Vikram".
                        tempArr.clear();

                        for (int i = 0; i < latePunchResponses.size(); i++) {
                            if (latePunchResponses.get(i).getEmployeeName().toLowerCase().contains(s.toString().toLowerCase())) {
                                tempArr.add(latePunchResponses.get(i));
                            }
                            if (tempArr.size() != 0) {
                                // A new adapter over tempArr, so the rows on screen and the
                                // positions used by iRowClick stay in step.
                                PunchAdapter mAdapter = new PunchAdapter(mContext, tempArr,iRowClick,mPunchResponse.getCompany());
                                mRvPunch.setAdapter(mAdapter);
                            }else{
                                PunchAdapter mAdapter = new PunchAdapter(mContext, tempArr,iRowClick,mPunchResponse.getCompany());
                                mRvPunch.setAdapter(mAdapter);
                            }
                        }
                    } else {
                        // Under three characters tempArr is still the full copy made above, so
                        // clearing the search shows every row again.
                        if (latePunchResponses.size() != 0) {
                            PunchAdapter mAdapter = new PunchAdapter(mContext, tempArr,iRowClick,mPunchResponse.getCompany());
                            mRvPunch.setAdapter(mAdapter);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Full, unfiltered result of the last late-punch request; the search filter never changes it.
     */
    private ArrayList<PunchData> latePunchResponses;
    /**
     * The position it receives refers to tempArr, the filtered list; the row's employee, photo,
     * team, in/out times, coordinates and office location go as extras to PunchDetailsActivity,
     * with EmployeeId sent as a string.
     */
    IRowClick iRowClick = new IRowClick() {
        @Override
        public void OnRowClicked(int position, String action) {
            Intent intent = new Intent(mContext, PunchDetailsActivity.class);
            intent.putExtra("EmployeeId",""+tempArr.get(position).getEmployeeId());
            intent.putExtra("PhotoPath",tempArr.get(position).getPhotoPath());
            intent.putExtra("EmployeeName",tempArr.get(position).getEmployeeName());
            intent.putExtra("inTime",tempArr.get(position).getInTime());
            intent.putExtra("outTime",tempArr.get(position).getOutTime());
            intent.putExtra("inTimelat",tempArr.get(position).getInLat());
            intent.putExtra("inTimelong",tempArr.get(position).getInLong());
            intent.putExtra("Team",tempArr.get(position).getTeam());
            intent.putExtra("outTimelat",tempArr.get(position).getOutLat());
            intent.putExtra("outTimelong",tempArr.get(position).getOutLong());
            intent.putExtra("officeLocation",tempArr.get(position).getLocation());
            startActivity(intent);
        }
    };

    /**
     * Shows the shimmer placeholder, then posts punchDate; on success the response is parsed with
     * Gson into LatePunchResponse and its company value is passed to the adapter.
     */
    private void getLatePunchRequestData() {
        mRvPunch.showShimmerAdapter();
        mRvPunch.setLayoutManager(linearLayoutManager);
        new VolleyWebserviceCall().volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_LATEREQUEST, getEmpJson(), new VolleyWebserviceCallBack() {
            @Override
            public void onSuccess(Object result, String message, int rescode) {
                Utils.objectToJSONObject(result);
                mPunchResponse = new Gson().fromJson(result.toString(), LatePunchResponse.class);
                latePunchResponses = new ArrayList<PunchData>();
                latePunchResponses.addAll(mPunchResponse.getLatePunchIns());
                // A separate copy, because the search filter clears and refills tempArr and must
                // not touch the master list.
                tempArr = (ArrayList<PunchData>) latePunchResponses.clone();
                PunchAdapter mAdapter = new PunchAdapter(mContext, tempArr,iRowClick,mPunchResponse.getCompany());
                mRvPunch.setVisibility(View.VISIBLE);
                mRvPunch.setAdapter(mAdapter);
            }

            @Override
            public void onError(Object result, String message, int rescode) {
                // On failure the shimmer is hidden and the list is taken off screen, not left
                // showing stale rows.
                mRvPunch.hideShimmerAdapter();
                mRvPunch.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }, true,ApiConsts.CMD_GET_LATEREQUEST);
    }
    /**
     * Fetches the selectable dates with a GET request, then loads the late punches for CurrentDate
     * without any user input.
     */
    private void getDates() {
        mRvPunch.showShimmerAdapter();
        mRvPunch.setLayoutManager(linearLayoutManager);
        new VolleyWebserviceCall().volleyGetCallJsonRequest(mContext, ApiConsts.API_URL + ApiConsts.LATE_PUNCH_DATES, new VolleyWebserviceCallBack() {
            @Override
            public void onSuccess(Object result, String message, int rescode) {
                jsonObject = Utils.objectToJSONObject(result);
                try {
                    // Defaults the request to CurrentDate; if the key is missing, the
                    // JSONException is swallowed and no late-punch request follows.
                    dates = Utils.formatDateFromInput(jsonObject.getString("CurrentDate").substring(0,11));
                    getLatePunchRequestData();
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(Object result, String message, int rescode) {
                mRvPunch.hideShimmerAdapter();
                mRvPunch.setVisibility(View.GONE);
                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }, true,ApiConsts.CMD_GET_LATEREQUEST);
    }
    /**
     * Builds the request body {"punchDate": dates}; on a new object, accumulate stores the first
     * value exactly as put would.
     */
    private JSONObject getEmpJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("punchDate",dates);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
