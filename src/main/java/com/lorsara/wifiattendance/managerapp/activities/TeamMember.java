/*
 * Shows the members of one team, whose id and display name arrive as the intent extras "teamId"
 * and "teamName". When the device is online, it posts the team id to the team member list
 * endpoint, parses the reply with Gson into TeammembersResponse and hands a non-empty member list
 * to TeamMemberListAdapter. Otherwise it replaces the shimmer list with a message. A tapped row
 * opens TeamDetail for that member, and the back text closes the screen.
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

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.TeamMemberListAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.interfaces.onApproveRejectClick;
import com.lorsara.wifiattendance.managerapp.models.TeamMemberData;
import com.lorsara.wifiattendance.managerapp.models.TeammembersResponse;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamMember extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private TextView mTvBack;
    private ShimmerRecyclerView mRvTeamMember;
    private LinearLayoutManager linearLayoutManager;
    private TextView mTvTitle;
    private TextView mTvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member);
        // mContext must be set before initView, which builds the LinearLayoutManager from it.
        // getIntentData must run last because it writes to the title and list views that initView
        // looks up.
        mContext = this;
        initView();
        initListener();
        getIntentData();
    }


    private void getIntentData() {
        // A missing "teamId" extra falls back to 0, which is still sent to the server as the team
        // id.
        int teamId = getIntent().getIntExtra("teamId", 0);
        mTvTitle.setText(getIntent().getStringExtra("teamName"));
        // When offline, no request is made: the shimmer placeholder is removed and the no-data
        // text shows the no-internet message in place of the list.
        if (Utils.isConnected(mContext))
            callTeamMemberListApi(teamId);
        else {
            mRvTeamMember.hideShimmerAdapter();
            mRvTeamMember.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.no_internet);
        }
    }

    private void callTeamMemberListApi(int teamId) {
        new VolleyWebserviceCall().volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_TEAM_MEMBER_LIST,
                getTeamJson(teamId),
                new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object object, String successMessage, int responseCode) {
                        Utils.objectToJSONObject(object);
                        // Gson parses the response from its toString() form into
                        // TeammembersResponse. A null or empty member list takes the no-members
                        // branch rather than showing an empty list.
                        TeammembersResponse data = new Gson().fromJson(object.toString(),TeammembersResponse.class);
                        if (data.getTeamMembersList()!=null && data.getTeamMembersList().size()>0){
                            setAdapter(data.getTeamMembersList());
                        }else {
                            mRvTeamMember.hideShimmerAdapter();
                            mRvTeamMember.setVisibility(View.GONE);
                            mTvNoData.setVisibility(View.VISIBLE);
                            mTvNoData.setText(R.string.no_members_found);
                        }
                    }

                    @Override
                    public void onError(Object object, String errorMessage, int responseCode) {
                        // A toast is shown, and the placeholder gives way to the same message.
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        mRvTeamMember.hideShimmerAdapter();
                        mRvTeamMember.setVisibility(View.GONE);
                        mTvNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText(R.string.something_went_wrong);
                    }
                }, true, ApiConsts.CMD_GET_TEAM_MEMBER_LIST);
    }

    private void setAdapter(ArrayList<TeamMemberData> teamMembersList) {
        mRvTeamMember.hideShimmerAdapter();
        mRvTeamMember.setVisibility(View.VISIBLE);
        // The layout animation is attached before the adapter and started with
        // scheduleLayoutAnimation after it, so the rows animate in as the list is first laid out.
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);
        mRvTeamMember.setLayoutAnimation(animationController);
        mRvTeamMember.setAdapter(new TeamMemberListAdapter(mContext, teamMembersList, new onApproveRejectClick() {
            @Override
            public void onRowClick(int pos, String position) {
                // The row index pos picks the member from the same list the adapter shows, and
                // that member's full name and employee id are passed to TeamDetail as "empName"
                // and "empId".
                Intent intent = new Intent(mContext, TeamDetail.class);
                intent.putExtra("empName",teamMembersList.get(pos).getFullName());
                intent.putExtra("empId",teamMembersList.get(pos).getEmployeeId());
                startActivity(intent);
            }
        }));
        mRvTeamMember.scheduleLayoutAnimation();
    }

    private JSONObject getTeamJson(int teamId) {
        JSONObject reqObject = new JSONObject();
        try {
            // Builds a body of the form {"TeamId": 12}. With a fixed key and an int value,
            // accumulate does not throw, so the request body always holds the id.
            reqObject.accumulate("TeamId", teamId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqObject;
    }


    @Override
    protected void initView() {
        mRvTeamMember = findViewById(R.id.rv_team_member);
        mTvBack = findViewById(R.id.tv_back);
        mTvNoData = findViewById(R.id.tv_noInternet);
        linearLayoutManager = new LinearLayoutManager(mContext);
        mRvTeamMember.setLayoutManager(linearLayoutManager);
        mTvTitle = findViewById(R.id.title);
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
