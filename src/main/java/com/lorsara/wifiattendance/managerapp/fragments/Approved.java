/*
 * Shows one month's employee leaves as either an approved or a pending list, depending on the type
 * argument. Each time the fragment resumes with a connection, getLeaveSummaryData posts the month
 * and year to the leave summary endpoint while a progress dialog is shown. The parsed response is
 * kept in leaveSummaryResponse and checked for at least one employee matching this fragment's
 * type. setAdapter then splits employees into approved and pending lists and binds the one for
 * this type. Every other outcome hides the list and shows a message in the no-data text view, and
 * refresh lets a caller change the month and year and fetch again.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.ApprovePendingLeaveAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.models.EmployeeLeaves;
import com.lorsara.wifiattendance.managerapp.models.LeaveSummaryResponse;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Approved extends BaseFragment {
    private Context mContext;
    private TransparentProgressDialog mDialog;
    private View view;
    private TextView mTvNoData;
    /**
     * Last parsed response. onSuccess writes it and setAdapter reads it, so setAdapter must only
     * run after a successful parse.
     */
    private LeaveSummaryResponse leaveSummaryResponse;
    /**
     * Any value other than "APPROVED" counts as pending, both when checking for data and when
     * choosing which list to bind.
     */
    String type; /*APPROVED, PENDING*/
    private ShimmerRecyclerView mRvApproveLeaves;
    /**
     * Both lists are built from leaveSummaryResponse and replaced on every setAdapter call; only
     * the one matching type reaches the adapter.
     */
    private ArrayList<EmployeeLeaves> employeeLeavesA;
    private ArrayList<EmployeeLeaves> employeeLeavesP;
    private int selectedMonth; // for Api call
    private int selectedYear; // for Api call

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays null and month and year stay 0 unless the three-argument
        // constructor already set them.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            selectedMonth = getArguments().getInt("selectedMonth");
            selectedYear = getArguments().getInt("selectedYear");
        }
    }

    public Approved() {
        // Required empty public constructor
    }

    /**
     * The values are kept in the arguments too, so a fragment the system re-creates gets them
     * back in onCreate.
     */
    public Approved(String type, int selectedMonth, int selectedYear) {
        this.type = type;
        this.selectedMonth = selectedMonth;
        this.selectedYear = selectedYear;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("selectedMonth", selectedMonth);
        args.putInt("selectedYear", selectedYear);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in the field and returned again on later calls, but init
        // still runs each time, so the RecyclerView gets a fresh layout manager.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_leaves, container, false);
        }
        // mContext is first set here. onResume and the request callbacks use it, which relies on
        // onCreateView running before onResume.
        mContext = getActivity();
        mDialog = new TransparentProgressDialog(mContext);
        init(view);
        initListeners();
        return view;
    }

    @Override
    public void init(View view) {
        mRvApproveLeaves = view.findViewById(R.id.rv_approveLeaves);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvApproveLeaves.setLayoutManager(linearLayoutManager);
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
        // Data is fetched on every resume, so coming back to this fragment reloads the list for
        // the current month and year.
        if (Utils.isConnected(mContext)) {
            getLeaveSummaryData();
        } else {
            // Offline, the list is hidden and the no-data text shows the no-internet message;
            // nothing is fetched until a later resume or a refresh call.
            mRvApproveLeaves.hideShimmerAdapter();
            mRvApproveLeaves.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.no_internet);
        }
    }

    @Override
    public void initListeners() {
    }

    private void getLeaveSummaryData() {
        // The dialog stays up until one of the two callbacks below dismisses it.
        mDialog.show();
        // The request body is {"Month": selectedMonth, "Year": selectedYear}, read from the fields
        // at the moment of the call.
        new VolleyWebserviceCall().volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.LEAVES_SUMMERY,
                getEmpJson(selectedMonth, selectedYear), new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object result, String message, int iRequestCode) {
                        Log.e("ServerResult", result.toString());
                        if (mDialog != null && mDialog.isShowing())
                            mDialog.dismiss();
                        Utils.objectToJSONObject(result);
                        // Gson maps the raw result text onto LeaveSummaryResponse; the checks
                        // below read its success flag and employee list.
                        leaveSummaryResponse = new Gson().fromJson(result.toString(), LeaveSummaryResponse.class);
                        if (leaveSummaryResponse.getIsCallSuccessful()) {

                            if (leaveSummaryResponse.getEmployeeLeaves().size() != 0) {
                                boolean isApproved = false;
                                boolean isPending = false;

                                // Each employee counts by the first of its leaves whose status is
                                // "A" or "P". The break exits only the inner loop, so later
                                // employees are still scanned. For leaves with statuses "X", "P",
                                // "A" the employee counts as pending, not approved, and an
                                // employee with neither status counts for nothing.
                                for (int i = 0; i < leaveSummaryResponse.getEmployeeLeaves().size(); ++i) {
                                    for (int j = 0; j < leaveSummaryResponse.getEmployeeLeaves().get(i).getLeaves().size(); ++j) {
                                        if (leaveSummaryResponse.getEmployeeLeaves().get(i).getLeaves().get(j).getStatus().equals("A")) {
                                            isApproved = true;
                                            break;
                                        } else if (leaveSummaryResponse.getEmployeeLeaves().get(i).getLeaves().get(j).getStatus().equals("P")) {
                                            isPending = true;
                                            break;
                                        }
                                    }
                                }
                                // Even when the response lists employees, the no-data message
                                // appears if none of them counts for this fragment's type.
                                if (type.equals("APPROVED")) {
                                    if (isApproved) {
                                        mRvApproveLeaves.hideShimmerAdapter();
                                        mRvApproveLeaves.setVisibility(View.VISIBLE);
                                        mTvNoData.setVisibility(View.GONE);
                                        // setAdapter repeats the same first-match scan to fill the
                                        // lists, so the flag tested here and the list it binds
                                        // follow one rule.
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
                                // An empty employee list and an unsuccessful call (below) both end
                                // with the list hidden and the no-data message shown.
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
                    public void onError(Object result, String message, int iRequestCode) {
                        // On error the dialog closes, a toast appears, and the no-data text shows
                        // the generic error message in place of the list.
                        Log.e("ServerResult", result.toString());
                        if (mDialog != null && mDialog.isShowing())
                            mDialog.dismiss();
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        mRvApproveLeaves.hideShimmerAdapter();
                        mRvApproveLeaves.setVisibility(View.GONE);
                        mTvNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText(R.string.something_went_wrong);
                    }
                }, true, ApiConsts.LEAVES_SUMMERY);
    }

    private void setAdapter() {
        try {
            mRvApproveLeaves.hideShimmerAdapter();
            mRvApproveLeaves.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            // The layout animation is set before the adapter so that scheduleLayoutAnimation at
            // the end plays it over the newly bound rows.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);
            mRvApproveLeaves.setLayoutAnimation(controller);
            // Fresh lists on each call mean a reload for another month never keeps employees from
            // the earlier response.
            employeeLeavesA = new ArrayList<>();
            employeeLeavesP = new ArrayList<>();

            // An employee goes into at most one list, chosen by its first leave with status "A" or
            // "P"; employees with neither status are left out of both.
            for (int i = 0; i < leaveSummaryResponse.getEmployeeLeaves().size(); i++) {
                for (int j = 0; j < leaveSummaryResponse.getEmployeeLeaves().get(i).getLeaves().size(); j++) {
                    if (leaveSummaryResponse.getEmployeeLeaves().get(i).getLeaves().get(j).getStatus().equals("A")) {
                        employeeLeavesA.add(leaveSummaryResponse.getEmployeeLeaves().get(i));
                        break;
                    } else if (leaveSummaryResponse.getEmployeeLeaves().get(i).getLeaves().get(j).getStatus().equals("P")) {
                        employeeLeavesP.add(leaveSummaryResponse.getEmployeeLeaves().get(i));
                        break;
                    }
                }
            }

            if (type.equals("APPROVED")) {
                // The adapter receives the matching list together with the type string "APPROVED"
                // or "PENDING".
                mRvApproveLeaves.setAdapter(new ApprovePendingLeaveAdapter(mContext, employeeLeavesA, "APPROVED"));
            } else {
                mRvApproveLeaves.setAdapter(new ApprovePendingLeaveAdapter(mContext, employeeLeavesP, "PENDING"));
            }
            mRvApproveLeaves.scheduleLayoutAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONObject getEmpJson(int Month, int Year) {
        JSONObject jsonObject = new JSONObject();
        try {
            // accumulate on a new object stores plain values here, since neither key exists yet.
            jsonObject.accumulate("Month", Month);
            jsonObject.accumulate("Year", Year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Only the fields change, not the arguments, so a fragment later re-created by the system
     * reads the month and year it was first given. No connectivity check is made here, unlike in
     * onResume.
     */
    public void refresh(int Month, int Year) {
        selectedMonth = Month;
        selectedYear = Year;
        getLeaveSummaryData();
    }
}
