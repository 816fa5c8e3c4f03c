/*
 * Lists out-of-premises punch records that wait for a manager's decision, in two sections: mobile
 * punches and web punches. On each resume, if the device is connected, it fetches a
 * LatePunchResponse, fills in readable in and out addresses for records that have coordinates, and
 * binds each non-empty list to its own PremisesAdapter. When offline, it hides both lists and
 * shows a message in mTvNoData instead. When an adapter reports a row click with a remark, that
 * record's attendance and employee ids are posted with a status code for its section, and a
 * progress dialog shows until the reply arrives. A decision does not refetch the lists; the next
 * resume does that.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.PremisesAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.interfaces.onApproveRejectClick;
import com.lorsara.wifiattendance.managerapp.models.LatePunchResponse;
import com.lorsara.wifiattendance.managerapp.models.Leavedata;
import com.lorsara.wifiattendance.managerapp.models.LoginResponse;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Premises extends BaseFragment implements View.OnClickListener {

    private Context mContext;

    private ShimmerRecyclerView mRvMobilePunch, mRvWebPunch;

    private CardView mLLMobilePunch;
    private CardView mLlWebPunch;

    private TextView mTvNoData;

    /**
     * Kept across onCreateView calls, so the layout is inflated once and reused when the
     * fragment's view is created again.
     */
    private View view;

    private TransparentProgressDialog mDialog;

    private LinearLayoutManager mobileLayoutManager;
    private LinearLayoutManager webLayoutManager;

    /**
     * Holds the latest parsed reply; each successful fetch replaces it.
     */
    private LatePunchResponse mPunchResponse;

    public Premises() {
        // Required empty public constructor
    }

    public Premises(String url) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // Only the first call inflates; later calls return the same view, and init looks up
            // the same widgets again.
            view = inflater.inflate(R.layout.fragment_premises, container, false);
        }

        mContext = getActivity();
        // A new dialog is made each time the view is created; callApproveRejectAttendanceApi shows
        // it, and both of its callbacks dismiss it only if it is still showing.
        mDialog = new TransparentProgressDialog(mContext);

        init(view);
        initListeners();

        return view;
    }

    public void init(View view) {

        mRvMobilePunch = view.findViewById(R.id.rv_mobilePunch);
        mobileLayoutManager = new LinearLayoutManager(mContext);
        webLayoutManager = new LinearLayoutManager(mContext);
        mLLMobilePunch = view.findViewById(R.id.ll_punchMobile);
        mLlWebPunch = view.findViewById(R.id.ll_webPunch);

        mRvMobilePunch.setLayoutManager(mobileLayoutManager);
        mRvWebPunch = view.findViewById(R.id.rv_webPunch);
        mRvWebPunch.setLayoutManager(webLayoutManager);
        mRvMobilePunch.setNestedScrollingEnabled(false);
        mRvWebPunch.setNestedScrollingEnabled(false);
        // Both lists start with shimmer placeholders, which stay until the reply handler or the
        // offline branch in onResume hides them.
        mRvMobilePunch.showShimmerAdapter();
        mRvWebPunch.showShimmerAdapter();

        mTvNoData = view.findViewById(R.id.tv_noInternet);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Connectivity is checked before each fetch. When offline, no request is sent: both lists
        // are hidden and the no_internet text is shown.
        if (Utils.isConnected(mContext)) {
            getOutPremisesRequestData();
        } else {
            mRvMobilePunch.hideShimmerAdapter();
            mRvWebPunch.hideShimmerAdapter();
            mRvMobilePunch.setVisibility(View.GONE);
            mRvWebPunch.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.no_internet);
        }
    }

    @Override
    public void initListeners() {

    }

    private void getOutPremisesRequestData() {

        // Shows the mobile placeholder again, because on a later resume the list may already hold
        // rows from an earlier fetch.
        mRvMobilePunch.showShimmerAdapter();

        new VolleyWebserviceCall().volleyGetCallJsonRequest(mContext,
                ApiConsts.API_URL + ApiConsts.CMD_GET_PREMISESREQUEST,
                new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object result, String message, int status) {

                        Utils.objectToJSONObject(result);

                        mPunchResponse = new Gson().fromJson(result.toString(), LatePunchResponse.class);

                        // Every mobile record with a non-null in latitude gets addressIn from
                        // Utils.getAddressFromLatLong, and the coordinate strings are parsed with
                        // Double.valueOf. Out coordinates are handled the same way, so a record
                        // with only an in punch gets only addressIn. Addresses are resolved before
                        // the adapter is built, so rows can show them.
                        if (mPunchResponse.getMobilePunchs() != null && mPunchResponse.getMobilePunchs().size() > 0) {
                            for (int i = 0; i < mPunchResponse.getMobilePunchs().size(); i++) {
                                if (mPunchResponse.getMobilePunchs().get(i).getInLat() != null) {
                                    mPunchResponse.getMobilePunchs().get(i).setAddressIn(Utils.getAddressFromLatLong(mContext, Double.valueOf(mPunchResponse.getMobilePunchs().get(i).getInLat()), Double.valueOf(mPunchResponse.getMobilePunchs().get(i).getInLong())));
                                }
                                if (mPunchResponse.getMobilePunchs().get(i).getOutLat() != null) {
                                    mPunchResponse.getMobilePunchs().get(i).setAddressOut(Utils.getAddressFromLatLong(mContext, Double.valueOf(mPunchResponse.getMobilePunchs().get(i).getOutLat()), Double.valueOf(mPunchResponse.getMobilePunchs().get(i).getOutLong())));
                                }
                            }
                            // The mobile adapter is set only when the mobile list has rows.
                            setAdapter(mPunchResponse);
                        }
                        // Worked cases: if web has rows, the web adapter is set whatever mobile
                        // holds; if web and mobile are both empty or null, both lists are hidden
                        // and no_data_found is shown; if web is empty but mobile has rows, only
                        // the web shimmer is hidden and the mobile list stays.
                        if (mPunchResponse.getWebPunchs() != null && mPunchResponse.getWebPunchs().size() > 0) {

                            for (int i = 0; i < mPunchResponse.getWebPunchs().size(); i++) {
                                if (mPunchResponse.getWebPunchs().get(i).getInLat() != null) {
                                    mPunchResponse.getWebPunchs().get(i).setAddressIn(Utils.getAddressFromLatLong(mContext, Double.valueOf(mPunchResponse.getWebPunchs().get(i).getInLat()), Double.valueOf(mPunchResponse.getWebPunchs().get(i).getInLong())));
                                }
                                if (mPunchResponse.getWebPunchs().get(i).getOutLat() != null) {
                                    mPunchResponse.getWebPunchs().get(i).setAddressOut(Utils.getAddressFromLatLong(mContext, Double.valueOf(mPunchResponse.getWebPunchs().get(i).getOutLat()), Double.valueOf(mPunchResponse.getWebPunchs().get(i).getOutLong())));
                                }
                            }
                            setAdapterWeb(mPunchResponse);
                        } else if (mPunchResponse.getMobilePunchs() == null || mPunchResponse.getMobilePunchs().size() == 0) {

                            mRvMobilePunch.hideShimmerAdapter();
                            mRvWebPunch.hideShimmerAdapter();
                            mRvMobilePunch.setVisibility(View.GONE);
                            mRvWebPunch.setVisibility(View.GONE);
                            mTvNoData.setVisibility(View.VISIBLE);
                            mTvNoData.setText(R.string.no_data_found);
                        } else {
                            mRvWebPunch.hideShimmerAdapter();
                        }

                    }

                    @Override
                    public void onError(Object result, String message, int status) {
                        // Any failed fetch hides both lists and reports something_went_wrong both
                        // in the text view and as a toast.
                        mRvMobilePunch.hideShimmerAdapter();
                        mRvWebPunch.hideShimmerAdapter();
                        mRvMobilePunch.setVisibility(View.GONE);
                        mRvWebPunch.setVisibility(View.GONE);
                        mTvNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText(R.string.something_went_wrong);
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }, true, ApiConsts.CMD_GET_PREMISESREQUEST);
    }

    private void setAdapter(LatePunchResponse punchResponse) {

        mRvMobilePunch.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
        // The animation is attached before the adapter is set and scheduled after it, so rows
        // animate in on the next layout.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);
        mRvMobilePunch.setLayoutAnimation(controller);
        mRvMobilePunch.hideShimmerAdapter();
        // The mobile section's card is made visible only here, once there are rows to show.
        mLLMobilePunch.setVisibility(View.VISIBLE);

        // The mobile section passes true as the adapter's flag, and its row clicks send status 1.
        mRvMobilePunch.setAdapter(new PremisesAdapter(mContext,
                punchResponse.getMobilePunchs(),
                true, new onApproveRejectClick() {
            @Override
            public void onRowClick(int position, String remark) {
                // The position indexes the list the adapter was built with, so a refresh in
                // between still targets the row that was tapped.
                callApproveRejectAttendanceApi(remark, position, punchResponse.getMobilePunchs(), 1);
            }
        }));

        mRvMobilePunch.scheduleLayoutAnimation();
    }

    private void setAdapterWeb(LatePunchResponse punchResponse) {

        mRvWebPunch.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);
        mRvWebPunch.setLayoutAnimation(controller);
        mRvWebPunch.hideShimmerAdapter();
        mLlWebPunch.setVisibility(View.VISIBLE);
        // Built the same way as the mobile section, except the flag is false and row clicks send
        // status 6.
        mRvWebPunch.setAdapter(new PremisesAdapter(mContext,
                punchResponse.getWebPunchs(),
                false,
                new onApproveRejectClick() {
                    @Override
                    public void onRowClick(int position, String remark) {
                        callApproveRejectAttendanceApi(remark, position, punchResponse.getWebPunchs(), 6);
                    }
                }
        ));

        mRvWebPunch.scheduleLayoutAnimation();
    }


    /**
     * Posts the body from getRejectJson and parses a successful reply as a LoginResponse.
     * isCallSuccessful decides the toast: the fixed attendance_status_updated text, or the
     * server's own message. Both callbacks dismiss the dialog before showing their toast.
     */
    private void callApproveRejectAttendanceApi(String remark, int position, ArrayList<Leavedata> leavelist, int statusID) {

        mDialog.show();

        new VolleyWebserviceCall().volleyPostCallJsonRequestWithHeader(mContext,
                ApiConsts.API_URL + ApiConsts.CMD_APPROVE_REJECT_ATTENDANCE,
                getRejectJson(remark, position, leavelist, statusID),
                new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object result, String message, int statusCode) {

                        Utils.objectToJSONObject(result);

                        LoginResponse loginResponse = new Gson().fromJson(result.toString(), LoginResponse.class);
                        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                        if (loginResponse.isCallSuccessful()) {
                            Toast.makeText(mContext, R.string.attendance_status_updated, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Object result, String message, int statusCode) {
                        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }, true, ApiConsts.CMD_APPROVE_REJECT_ATTENDANCE);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Builds the body from the record at position in the list passed in. For example, remark
     * "approve" with statusID 1 gives Status 1 and IsApproved true; any other remark, such as
     * "reject", gives IsApproved false. On a fresh object with distinct keys, accumulate stores
     * one plain value per key. A JSONException is only printed, so a partly filled object can be
     * returned.
     */
    private JSONObject getRejectJson(String remark, int position, ArrayList<Leavedata> leavelist, int statusID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("AttendanceId", leavelist.get(position).getAttendanceId());
            jsonObject.accumulate("EmployeeID", leavelist.get(position).getEmployeeId());
            jsonObject.accumulate("Status", statusID);
            jsonObject.accumulate("IsApproved", remark.equals("approve"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
