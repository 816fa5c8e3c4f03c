/*
 * Shows a manager the leave applications fetched from the server and lets them approve, reject or
 * leave pending each applied date. On every resume the applications list is loaded when a
 * connection exists, entries whose leave count is exactly "0" are dropped, and the rest are bound
 * to a shimmer-backed list. Tapping a row fetches that employee's per-date sub-leaves and opens a
 * dialog with one radio row per date. Radio changes write into mLeaveList, which getApproveJson
 * serializes on submit, so a sub-leave fetch and its dialog must come before any approve call. A
 * successful submit reloads the applications list.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.AppliedLeaveDatesAdapter;
import com.lorsara.wifiattendance.managerapp.adapter.ApproveLeaveAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.interfaces.OnRadioStatusChanged;
import com.lorsara.wifiattendance.managerapp.interfaces.onApproveRejectClick;
import com.lorsara.wifiattendance.managerapp.models.LeaveDataResponse;
import com.lorsara.wifiattendance.managerapp.models.Leavedata;
import com.lorsara.wifiattendance.managerapp.models.LoginResponse;
import com.lorsara.wifiattendance.managerapp.models.SubLeaveData;
import com.lorsara.wifiattendance.managerapp.models.SubLeaveResponse;
import com.lorsara.wifiattendance.managerapp.preferences.MyPreferences;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Leaves extends BaseFragment implements View.OnClickListener {
    private View view;
    private Context mContext;
    private MyPreferences myPreferences;
    /**
     * Blocking progress dialog shown while sub-leaves are fetched and while decisions are
     * submitted; every callback of those two calls dismisses it if it is showing.
     */
    private TransparentProgressDialog mDialog;
    private ShimmerRecyclerView mRvApproveLeaves;
    private TextView mTvNoData;
    /**
     * Latest parsed applications response, replaced on each load.
     */
    private LeaveDataResponse mLeaveResponse;
    /**
     * Sub-leave dates of the employee whose dialog was opened last. The radio callback,
     * checkForAllPending and getApproveJson all read or change this one list, and each new dialog
     * replaces it.
     */
    private ArrayList<SubLeaveData> mLeaveList;

    public Leaves() {
        // Required empty public constructor
    }

    public Leaves(String param) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_leaves, container, false);
        }
        // Context, preferences and progress dialog are set before init, because init builds the
        // layout manager with mContext.
        mContext = getActivity();
        myPreferences = new MyPreferences(mContext);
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
    public void onClick(View view) {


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

        // Runs on every resume, so coming back to this screen refreshes the list. When offline the
        // list is hidden and the message view shows the no-internet text instead.
        if (Utils.isConnected(getActivity())) {
            getLeaveRequestData();
        } else {
            mRvApproveLeaves.hideShimmerAdapter();
            mRvApproveLeaves.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.no_internet);
        }

    }

    @Override
    public void initListeners() {
    }

    private void getLeaveRequestData() {
        // The shimmer placeholder stays until a callback ends it; every branch of both callbacks
        // below hides it.
        mRvApproveLeaves.showShimmerAdapter();
        VolleyWebserviceCall volleyCall = new VolleyWebserviceCall();
        volleyCall.volleyGetCallJsonRequest(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_LEAVESREQUEST,
                new VolleyWebserviceCallBack() {

                    @Override
                    public void onSuccess(Object result, String cmd, int statusCode) {
                        Utils.objectToJSONObject(result);

                        mLeaveResponse = new Gson().fromJson(result.toString(), LeaveDataResponse.class);
                        // Three outcomes: a successful call with a non-empty list binds the list;
                        // a successful call with a null or empty list shows the no-new-leaves
                        // text; an unsuccessful call shows the generic error text and toasts the
                        // server's message.
                        if (mLeaveResponse.isCallSuccessful()) {

                            // The emptiness check is made on the unfiltered list; entries with
                            // zero leaves are removed later, inside setAdapter.
                            if (mLeaveResponse.getApplications() != null && mLeaveResponse.getApplications().size() > 0) {
                                setAdapter(mLeaveResponse);
                            } else {
                                mRvApproveLeaves.hideShimmerAdapter();
                                mRvApproveLeaves.setVisibility(View.GONE);
                                mTvNoData.setVisibility(View.VISIBLE);
                                mTvNoData.setText(R.string.no_new_leaves);
                            }
                        } else {
                            mRvApproveLeaves.hideShimmerAdapter();
                            mRvApproveLeaves.setVisibility(View.GONE);
                            mTvNoData.setVisibility(View.VISIBLE);
                            mTvNoData.setText(R.string.something_went_wrong);
                            Toast.makeText(mContext, mLeaveResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }


                    @Override
                    public void onError(Object result, String cmd, int statusCode) {
                        mRvApproveLeaves.hideShimmerAdapter();
                        mRvApproveLeaves.setVisibility(View.GONE);
                        mTvNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText(R.string.something_went_wrong);
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();

                    }
                }, true, ApiConsts.CMD_GET_LEAVESREQUEST);
    }

    /**
     * Swaps the placeholder for the real list and binds a new adapter over the filtered
     * applications. The layout animation is set before the adapter and scheduled after it, so the
     * newly bound rows animate in.
     */
    private void setAdapter(final LeaveDataResponse response) {

        mRvApproveLeaves.hideShimmerAdapter();
        mRvApproveLeaves.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);
        mRvApproveLeaves.setLayoutAnimation(controller);
        final ArrayList<Leavedata> leavesWithoutZero = getLeaveDataWithoutZero(response.getApplications());

        mRvApproveLeaves.setAdapter(new ApproveLeaveAdapter(mContext, leavesWithoutZero,
                new onApproveRejectClick() {
                    @Override
                    public void onRowClick(int position, String action) {
                        // The position indexes leavesWithoutZero, the filtered list given to the
                        // adapter, not response.getApplications(). The photo path is read from
                        // that entry; the action argument is not used.
                        callGetDetailLeavesApi(leavesWithoutZero.get(position).getEmployeeId(),leavesWithoutZero.get(position).getPhotoPath());

                    }
                }
        ));

        mRvApproveLeaves.scheduleLayoutAnimation();

    }

    /**
     * Keeps, in their original order, the entries whose leave count string is not equal to "0".
     * Example: counts "2", "0", "1" give a list of the first and third entries; a count such as
     * "0.5" or "00" is kept, because the test is an exact string match.
     */
    private ArrayList<Leavedata> getLeaveDataWithoutZero(ArrayList<Leavedata> applications) {
        ArrayList<Leavedata> temp = new ArrayList<>();

        for (int i = 0; i < applications.size(); i++) {
            if(!applications.get(i).getNumberOfLeaves().equals("0")){
                temp.add(applications.get(i));
            }
        }

        return temp;
    }

    /**
     * Posts the employee id with the header variant of the request. Both callbacks dismiss the
     * progress dialog first; on success a non-empty sub-leave list opens the decision dialog, and
     * a null or empty list only shows a toast.
     */
    private void callGetDetailLeavesApi(int id,final String photoPath) {

        mDialog.show();

        VolleyWebserviceCall volleyCall = new VolleyWebserviceCall();
        volleyCall.volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_SUB_LEAVES,
                getLeaveJson(id), new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object result, String cmd, int statusCode) {

                        Utils.objectToJSONObject(result);
                        SubLeaveResponse subLeaveResponse = new Gson().fromJson(result.toString(), SubLeaveResponse.class);
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (subLeaveResponse.getSubLeavesList() != null && subLeaveResponse.getSubLeavesList().size() > 0) {
                            // every date starts out as approved
                            for (int i = 0; i < subLeaveResponse.getSubLeavesList().size(); i++) {
                                subLeaveResponse.getSubLeavesList().get(i).setStatus("A");
                            }
                            callLeaveDetailPopup(subLeaveResponse.getSubLeavesList(),photoPath);
                        } else {
                            Toast.makeText(mContext, R.string.no_data_found, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Object result, String cmd, int statusCode) {

                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }, true, ApiConsts.CMD_GET_SUB_LEAVES);


    }

    /**
     * Builds a body of the form {"EmployeeId": id}. accumulate on a fresh key stores the value as
     * put would; if a JSONException is thrown, the object is returned without the key.
     */
    private JSONObject getLeaveJson(int id) {
        JSONObject object = new JSONObject();
        try {
            object.accumulate("EmployeeId", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Builds and shows the per-date decision dialog. mLeaveList ends up as the same list object
     * given to the dates adapter, so radio changes, the pending check and the submit body all see
     * the same entries.
     */
    private void callLeaveDetailPopup(final ArrayList<SubLeaveData> mSubLeaveList, String photoPath) {
        mLeaveList = new ArrayList<>();
        mLeaveList = mSubLeaveList;

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_leave_dialog);
        RecyclerView rv_dates = dialog.findViewById(R.id.rv_dates);
        ImageView img_cancel = dialog.findViewById(R.id.img_cancel);
        ImageView img_profile = dialog.findViewById(R.id.img_profile);
        // Glide loads the employee photo from the path taken from the tapped application row.
        Glide.with(mContext).load(photoPath).into(img_profile);
        CardView btn_submit = dialog.findViewById(R.id.btn_submit);
        setApliedLeaveDatesAdapter(rv_dates, mLeaveList);

        // The dialog's current window attributes are copied and the width set to fill the screen;
        // the copy is applied to the window after show, along with a transparent background.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.getWindow().setAttributes(lp);

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Submit is allowed when at least one date is approved or rejected. Since every date
        // starts as approved, this is refused only if the manager has set every date to pending;
        // e.g. P, P, R submits, while P, P, P shows a toast and keeps the dialog open.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkForAllPending()) {
                    // The request body is built from mLeaveList inside this call, before the
                    // dialog is dismissed.
                    callApproveLeavesApi();
                    dialog.dismiss();
                } else {
                    Toast.makeText(mContext, R.string.please_change_status, Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    /**
     * Posts the decisions without the header variant. The reply is parsed as a LoginResponse only
     * for its success flag and message. On success the applications list is reloaded, which shows
     * the shimmer again and rebinds the list.
     */
    private void callApproveLeavesApi() {
        mDialog.show();

        VolleyWebserviceCall volleyCall = new VolleyWebserviceCall();
        volleyCall.volleyPostCallJsonRequest(mContext, ApiConsts.API_URL + ApiConsts.CMD_APPROVE_LEAVES,
                getApproveJson(), new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object result, String cmd, int statusCode) {

                        Utils.objectToJSONObject(result);
                        LoginResponse loginResponse = new Gson().fromJson(result.toString(), LoginResponse.class);
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (loginResponse.isCallSuccessful()) {
                            Toast.makeText(mContext, R.string.leave_status_updated, Toast.LENGTH_SHORT).show();
                            getLeaveRequestData();
                        } else {
                            Toast.makeText(mContext, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Object result, String cmd, int statusCode) {

                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }, true, ApiConsts.CMD_APPROVE_LEAVES);


    }

    /**
     * Builds the submit body: a top-level StatusChange of "P" and a SubLeavesList array with one
     * object per date in mLeaveList, each carrying that date's own Status letter. ApprovedBy is
     * parsed from the stored "user_id" preference with Integer.valueOf, so a value that is not a
     * decimal integer throws NumberFormatException, which the JSONException catch does not handle.
     */
    private JSONObject getApproveJson() {
        JSONObject object = new JSONObject();
        try {
            object.accumulate("StatusChange", "P");
            JSONArray subLeaveArray = new JSONArray();

            for (int i = 0; i < mLeaveList.size(); i++) {
                JSONObject jObj = new JSONObject();
                jObj.accumulate("SubLeaveApplicationId", mLeaveList.get(i).getSubLeaveApplicationId());
                jObj.accumulate("EmployeeId", mLeaveList.get(i).getEmployeeId());
                jObj.accumulate("LeaveApplicationId", mLeaveList.get(i).getLeaveApplicationId());
                jObj.accumulate("LeaveDate", mLeaveList.get(i).getLeaveDate());
                jObj.accumulate("Status", mLeaveList.get(i).getStatus());
                jObj.accumulate("ApprovedBy", Integer.valueOf(myPreferences.getStringPreference("user_id")));
                jObj.accumulate("OrgId", mLeaveList.get(i).getOrgId());
                jObj.accumulate("isSelected", mLeaveList.get(i).isSelected());
                jObj.accumulate("IsHalfDay", mLeaveList.get(i).isHalfDay());
                jObj.accumulate("LeaveType", mLeaveList.get(i).getLeaveType());

                subLeaveArray.put(jObj);
            }
            object.accumulate("SubLeavesList", subLeaveArray);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Returns true at the first date whose status is "A" or "R", and false for an empty list or a
     * list of only other statuses.
     */
    private boolean checkForAllPending() {
        boolean isSelected = false;

        for (int i = 0; i < mLeaveList.size(); i++) {
            if (mLeaveList.get(i).getStatus().equals("A") || mLeaveList.get(i).getStatus().equals("R")) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    /**
     * Binds one radio row per date. The callback's position indexes subLeaveList, which is the
     * same object as mLeaveList, so the update lands on the row the manager changed.
     */
    private void setApliedLeaveDatesAdapter(RecyclerView rvDates, ArrayList<SubLeaveData> subLeaveList) {

        rvDates.setLayoutManager(new LinearLayoutManager(mContext));
        rvDates.setAdapter(new AppliedLeaveDatesAdapter(mContext, subLeaveList, new OnRadioStatusChanged() {
            @Override
            public void OnRadioStatus(int position, int status) {

                // 0 = pending, 1 = rejected, 2 = approved
                switch (status) {
                    case 0: {
                        mLeaveList.get(position).setStatus("P");
                        break;

                    }
                    case 1: {
                        mLeaveList.get(position).setStatus("R");
                        break;
                    }
                    case 2: {
                        mLeaveList.get(position).setStatus("A");

                        break;
                    }
                }

            }
        }));
    }
}
