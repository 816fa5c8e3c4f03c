/*
 * Shows the announcements list and reloads it from the server every time the screen resumes, so
 * entries added on the AddAnnouncement screen appear on return. Each successful reply replaces
 * announcementList, and setAdapter binds it to the recycler view with a fresh adapter, or shows a
 * message when the list is empty. Row events come back through OnRowClicked with a list position.
 * A "delete" status sends that entry's server id for deletion and removes the row after a
 * successful reply; any other status opens AnnouncementDetails for that entry.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.AnnouncementListAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.custom_views.SwipeLayout;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.interfaces.IRowClick;
import com.lorsara.wifiattendance.managerapp.models.AllAnnouncements;
import com.lorsara.wifiattendance.managerapp.models.NewsList;
import com.lorsara.wifiattendance.managerapp.models.NotificationResponse;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Announcement extends BaseActivity implements View.OnClickListener, IRowClick {

    private TextView mTvBack, mTvNoData, tvBack;
    private FloatingActionButton mTvSubmit;
    private Context mContext;
    private ShimmerRecyclerView mRvAnnouncements;
    private AnnouncementListAdapter announcementListAdapter;
    /**
     * The latest successfully loaded entries. Row positions reported by the adapter index into
     * this list, and a delete removes from it.
     */
    private ArrayList<NewsList> announcementList;
    /**
     * Blocking progress dialog, shown only while a delete request is pending.
     */
    private TransparentProgressDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announcement_tabs);
        mContext = this;
        mDialog = new TransparentProgressDialog(mContext);
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        tvBack = findViewById(R.id.tv_back);
        // Set screen title
        TextView tvScreenTitle = findViewById(R.id.tv_screentitle);
        tvScreenTitle.setText(getResources().getString(R.string.announcements));
        mTvSubmit = findViewById(R.id.btn_add_announcement);
        mRvAnnouncements = findViewById(R.id.rv_announcements_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvAnnouncements.setLayoutManager(layoutManager);
        mTvNoData = findViewById(R.id.tv_noInternet);
    }

    @Override
    protected void initListener() {
        mTvSubmit.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    /**
     * Loading happens here rather than in onCreate, so the list refreshes after returning from
     * AddAnnouncement or AnnouncementDetails. When offline, the list is hidden and the no-internet
     * text is shown without sending a request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Utils.isConnected(mContext)) {
            getAllAnnouncements();
        } else {
            mRvAnnouncements.hideShimmerAdapter();
            mRvAnnouncements.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.no_internet);
        }
    }

    private void getAllAnnouncements() {
        // The shimmer placeholder stays until a reply arrives; both callbacks hide it.
        mRvAnnouncements.showShimmerAdapter();
        VolleyWebserviceCall wsCall = new VolleyWebserviceCall();
        wsCall.volleyGetCallJsonRequest(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_ALL_ANNOUNCEMENTS,
                new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object responseObject, String tag, int requestCode) {
                        try {
                            mRvAnnouncements.hideShimmerAdapter();
                            AllAnnouncements responseData = new Gson().fromJson(responseObject.toString(),
                                    AllAnnouncements.class);
                            // A reply that parses but reports failure is shown with the
                            // no-internet text, the same as being offline.
                            if (responseData != null && responseData.getIsCallSuccessful()) {
                                // A new list replaces the old one, so reloads on resume never
                                // duplicate entries.
                                announcementList = new ArrayList<>();
                                announcementList.addAll(responseData.getNewsList());
                                setAdapter();
                            } else {
                                mRvAnnouncements.hideShimmerAdapter();
                                mRvAnnouncements.setVisibility(View.GONE);
                                mTvNoData.setVisibility(View.VISIBLE);
                                mTvNoData.setText(R.string.no_internet);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reply without a readable news list shows the rows loaded before,
                            // or the no-data message.
                            setAdapter();
                        }
                    }

                    @Override
                    public void onError(Object responseObject, String tag, int requestCode) {
                        mRvAnnouncements.hideShimmerAdapter();
                        // On error, the previous list or message stays visible and only the toast
                        // reports the failure.
                        Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }, true, ApiConsts.CMD_GET_ALL_ANNOUNCEMENTS);
    }

    /**
     * Builds a new adapter over announcementList on every load and replays the layout animation;
     * an empty or null list shows the no-data text instead.
     */
    private void setAdapter() {
        if (announcementList != null && announcementList.size() > 0) {
            mRvAnnouncements.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);
            mRvAnnouncements.setLayoutAnimation(animation);
            announcementListAdapter = new AnnouncementListAdapter(mContext, announcementList);
            mRvAnnouncements.setAdapter(announcementListAdapter);
            mRvAnnouncements.scheduleLayoutAnimation();
            // Row events from the adapter are routed to OnRowClicked on this activity.
            announcementListAdapter.setOnRowClickListener(this);
        } else {
            mRvAnnouncements.hideShimmerAdapter();
            mRvAnnouncements.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.no_data_found);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_add_announcement:
                Intent intent = new Intent(this, AddAnnouncement.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void OnRowClicked(int id, String status) {
        try {
            if (status.equals("delete")) {
                callDeleteAnnouncementApi(id);
            } else {
                if (announcementList != null && announcementList.size() > 0) {
                    // The details screen receives the whole NewsList entry as the
                    // "announcement_details" extra.
                    Intent announcementIntent = new Intent(mContext, AnnouncementDetails.class);
                    announcementIntent.putExtra("announcement_details",
                            announcementList.get(id));
                    startActivity(announcementIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes by position. getReadJson turns the position into the entry's server Id before the
     * request, and the same position is used afterwards to close the row and remove the entry.
     */
    private void callDeleteAnnouncementApi(final int id) {
        mDialog.show();
        VolleyWebserviceCall wsCall = new VolleyWebserviceCall();
        wsCall.volleyPostCallJsonRequest(mContext, ApiConsts.API_URL + ApiConsts.CMD_DELETE_ANNOUNCEMENTS, getReadJson(id),
                new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object responseObject, String tag, int requestCode) {
                        // The dialog is dismissed before anything else in both callbacks, so a
                        // parse failure further down still clears it.
                        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                        NotificationResponse notificationResponse = new Gson().fromJson(responseObject.toString(),
                                NotificationResponse.class);

                        if (notificationResponse.isCallSuccessful()) {
                            Toast.makeText(mContext, "Announcement removed successfully.", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(mContext, notificationResponse.getMessage(), Toast.LENGTH_SHORT).show();

                        // The swipe row, where still on screen, closes after either server
                        // outcome; the item is removed only when the server deleted it.
                        RecyclerView.ViewHolder holder = mRvAnnouncements.findViewHolderForAdapterPosition(id);
                        if (holder != null)
                            ((SwipeLayout) holder.itemView.findViewById(R.id.swipe_layout_comment)).close();
                        if (notificationResponse.isCallSuccessful()) {
                            // Removing an entry shifts every later entry down one position;
                            // notifyDataSetChanged asks the adapter to rebind all rows so shown
                            // positions match the list again.
                            announcementList.remove(id);
                            announcementListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Object responseObject, String tag, int requestCode) {
                        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }, true, ApiConsts.CMD_DELETE_ANNOUNCEMENTS);
    }

    /**
     * Builds the delete body {"Id": serverId} from the entry at the given position; a JSON error
     * leaves the object empty, and the request is still sent.
     */
    private JSONObject getReadJson(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("Id", this.announcementList.get(id).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
