/*
 * Lists notifications from the server and marks one as read when its row action is triggered. Each
 * resume reloads the list when a connection exists and binds a new adapter over mList. A row
 * action posts that entry's notification id; on any successful reply the row's swipe panel is
 * closed, the entry is flagged read and the list is redrawn. mNotificationResponse and mList share
 * one list, so the id read from the response and the flag set through mList refer to the same
 * entry.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.activities.Dashboard;
import com.lorsara.wifiattendance.managerapp.adapter.NotificationListAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.custom_views.SwipeLayout;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.interfaces.onApproveRejectClick;
import com.lorsara.wifiattendance.managerapp.models.NotificationData;
import com.lorsara.wifiattendance.managerapp.models.NotificationResponse;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once and reused when the view is recreated.
     */
    private View view;
    private ShimmerRecyclerView mRvNotification;
    private ImageView mImgMenu;
    private Dashboard activity;
    private Context mContext;
    private TextView mTvNoData;
    /**
     * Latest parsed notification list response; getReadJson reads ids from it.
     */
    private NotificationResponse mNotificationResponse;
    private ArrayList<NotificationData> mList;
    /**
     * Kept so the read callback can redraw the list after flagging an entry.
     */
    private NotificationListAdapter mAdapter;
    private TransparentProgressDialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_notification, container, false);

        }
        // Context, host activity and progress dialog are set before init, which needs mContext for
        // the layout manager; the cast requires the host to be Dashboard.
        mContext = getActivity();
        activity = (Dashboard) getActivity();
        mDialog = new TransparentProgressDialog(mContext);
        init(view);
        initListeners();
        return view;
    }


    @Override
    public void init(View view) {
        setToolbar(view);
        mRvNotification = view.findViewById(R.id.rv_notification_list);
        mRvNotification.setLayoutManager(new LinearLayoutManager(mContext));

        mTvNoData = view.findViewById(R.id.tv_noInternet);

    }

    private void setToolbar(View view) {
        mImgMenu = view.findViewById(R.id.img_menu);
        TextView title = view.findViewById(R.id.tv_header);
        title.setText(getString(R.string.notifications));

    }

    @Override
    public void initListeners() {
        mImgMenu.setOnClickListener(this);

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

        // Runs on every resume, so the list is fetched again and a new adapter bound each time the
        // screen returns.
        if (Utils.isConnected(mContext)) {
            getNotificationListData();
        } else {
            mRvNotification.hideShimmerAdapter();
            mRvNotification.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.no_internet);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_menu:
                activity.openDrawer();
                break;
            default:
                break;
        }
    }

    private void getNotificationListData() {
        // The shimmer placeholder stays until a callback ends it; every branch below hides it.
        mRvNotification.showShimmerAdapter();
        VolleyWebserviceCall volleyCall = new VolleyWebserviceCall();
        volleyCall.volleyGetCallJsonRequest(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_NOTIFICATION_LIST,
                new VolleyWebserviceCallBack() {

                    @Override
                    public void onSuccess(Object result, String cmd, int statusCode) {

                        mNotificationResponse = new Gson().fromJson(result.toString(), NotificationResponse.class);
                        // An unsuccessful call and a successful call with an empty list both show
                        // the no-data text, with no toast.
                        if (mNotificationResponse.isCallSuccessful() && mNotificationResponse.getListNotificationPublish().size() > 0) {

                                // mList is the same list object as mNotificationResponse's notification
                                // list. getReadJson reads from the response while the adapter and
                                // read marking use mList, and both refer to the same entries.
                                mList = mNotificationResponse.getListNotificationPublish();
                                setAdapter();
                        } else {
                            mRvNotification.hideShimmerAdapter();
                            mRvNotification.setVisibility(View.GONE);
                            mTvNoData.setVisibility(View.VISIBLE);
                            mTvNoData.setText(R.string.no_data_found);
                        }

                    }

                    @Override
                    public void onError(Object result, String cmd, int statusCode) {
                        mRvNotification.hideShimmerAdapter();
                        mRvNotification.setVisibility(View.GONE);
                        mTvNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText(R.string.something_went_wrong);
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }, true, ApiConsts.CMD_GET_NOTIFICATION_LIST);


    }


    /**
     * Replaces the placeholder with a new adapter over mList. The layout animation is set before
     * binding and scheduled after it, so the rows animate in.
     */
    private void setAdapter() {

        mRvNotification.hideShimmerAdapter();
        mRvNotification.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);
        mRvNotification.setLayoutAnimation(controller);

        mAdapter = new NotificationListAdapter(mContext, mList, new onApproveRejectClick() {
            @Override
            public void onRowClick(int position, String action) {

                callNotificationReadApi(position);

            }
        });
        mRvNotification.setAdapter(mAdapter);
        mRvNotification.scheduleLayoutAnimation();

    }

    /**
     * The tapped position is captured for the callback, which uses it both to find the on-screen
     * row and to flag the entry in mList.
     */
    private void callNotificationReadApi(final int mPosition) {
        mDialog.show();

        VolleyWebserviceCall volleyCall = new VolleyWebserviceCall();
        volleyCall.volleyPostCallJsonRequest(mContext, ApiConsts.API_URL + ApiConsts.CMD_CHANGE_NOTIFICATION_STATUS,
                getReadJson(mPosition), new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object result, String cmd, int statusCode) {

                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        NotificationResponse response = new Gson().fromJson(result.toString(), NotificationResponse.class);

                        if (response.isCallSuccessful()) {
                            Toast.makeText(mContext, "Notification status updated", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // This local update runs whether or not the server reported success. It
                        // closes the row's swipe panel if the row is still on screen, marks the
                        // entry read and redraws the list.
                        if (mRvNotification.findViewHolderForAdapterPosition(mPosition) != null) {
                            SwipeLayout swipeLayoutComment = mRvNotification.findViewHolderForAdapterPosition(mPosition).itemView.findViewById(R.id.swipe_layout_comment);
                            swipeLayoutComment.close();
                        }
                        mList.get(mPosition).setReadStatus(true);
                        mAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onError(Object result, String cmd, int statusCode) {

                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }, true, ApiConsts.CMD_CHANGE_NOTIFICATION_STATUS);

    }

    /**
     * Builds a body of the form {"NotificationId": id}. If a JSONException is thrown, the object
     * is returned without the key.
     */
    private JSONObject getReadJson(int position) {
        JSONObject object = new JSONObject();
        try {
            // The position comes from the adapter, so it indexes the list most recently loaded
            // into mNotificationResponse.
            object.accumulate("NotificationId", mNotificationResponse.getListNotificationPublish().get(position).getNotificationId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }
}
