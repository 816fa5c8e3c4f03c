/*
 * Shows the team list in a recycler view and opens a team's detail screen when a row is tapped.
 * Each time the fragment resumes it checks connectivity, then either requests the team list over
 * the network or shows a no-internet message. While the request runs, a shimmer placeholder fills
 * the list. The success, empty and error outcomes each hide the placeholder and switch between the
 * list and a message text. The menu icon opens the host activity's drawer.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.content.Context;
import android.content.Intent;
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
import com.lorsara.wifiattendance.managerapp.activities.TeamMember;
import com.lorsara.wifiattendance.managerapp.adapter.TeamListAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.interfaces.onApproveRejectClick;
import com.lorsara.wifiattendance.managerapp.models.TeamListResponse;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The host must be Dashboard, because onCreateView casts the activity to that type and the menu
 * click calls its openDrawer.
 */
public class Team extends BaseFragment implements View.OnClickListener {

    private View view;
    private Context mContext;
    private Dashboard activity;

    private ImageView mImgMenu;
    private TextView mTvHeader, mTvNoData;
    private ShimmerRecyclerView mRvTeam;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept, so a later onCreateView returns the same tree; init
        // and initListeners still run each time to rebind the fields and the listener to it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_team, container, false);
        }

        mContext = getActivity();
        // A host activity of any other type throws ClassCastException here.
        activity = (Dashboard) getActivity();

        init(view);
        initListeners();
        return view;
    }

    @Override
    public void init(View view) {
        setToolbar(view);
        mRvTeam = view.findViewById(R.id.rv_team);
        mTvNoData = view.findViewById(R.id.tv_noInternet);

        linearLayoutManager = new LinearLayoutManager(mContext);
        mRvTeam.setLayoutManager(linearLayoutManager);
    }

    private void setToolbar(View view) {
        mImgMenu = view.findViewById(R.id.img_menu);
        mTvHeader = view.findViewById(R.id.tv_header);

        mTvHeader.setText(getString(R.string.team_list));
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
    public void onClick(View v) {
        int id = v.getId();
        // Only the menu icon is registered with this listener, in initListeners.
        if (id == R.id.img_menu) {
            activity.openDrawer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from a team's screen reloads the list.
        if (Utils.isConnected(mContext))
            getTeamListData();
        else {
            mRvTeam.hideShimmerAdapter();
            mRvTeam.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.no_internet);
        }
    }

    private void getTeamListData() {
        // The placeholder stays until the success, empty or error path below hides it.
        mRvTeam.showShimmerAdapter();

        new VolleyWebserviceCall().volleyGetCallJsonRequest(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_TEAM_LIST, new VolleyWebserviceCallBack() {
            @Override
            public void onSuccess(Object result, String message, int tag) {
                // The response body is a JSON array, and Gson maps each element to one
                // TeamListResponse.
                TeamListResponse[] responses = new Gson().fromJson(result.toString(), TeamListResponse[].class);

                // An empty array shows the generic error text, not an empty list.
                if (responses.length > 0) {
                    ArrayList<TeamListResponse> mList = new ArrayList<>(Arrays.asList(responses));
                    setAdapter(mList);
                } else {
                    mRvTeam.hideShimmerAdapter();
                    mRvTeam.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                    mTvNoData.setText(R.string.something_went_wrong);
                }
            }

            @Override
            public void onError(Object error, String message, int tag) {
                mRvTeam.hideShimmerAdapter();
                mRvTeam.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
                mTvNoData.setText(R.string.something_went_wrong);
                // Besides swapping the list for the message text, a failed request also shows a
                // short toast.
                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }, true, ApiConsts.CMD_GET_TEAM_LIST);
    }

    /**
     * Swaps the placeholder for real rows and plays the row entrance animation;
     * scheduleLayoutAnimation is called after setAdapter so the animation runs for the newly bound
     * rows.
     */
    private void setAdapter(ArrayList<TeamListResponse> mList) {
        mRvTeam.hideShimmerAdapter();
        mRvTeam.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);
        mRvTeam.setLayoutAnimation(animation);

        TeamListAdapter mAdapter = new TeamListAdapter(mContext, mList, new onApproveRejectClick() {
            @Override
            public void onRowClick(int position, String action) {
                Intent teamIntent = new Intent(mContext, TeamMember.class);
                teamIntent.putExtra("teamId", mList.get(position).getTeamId());
                teamIntent.putExtra("teamName", mList.get(position).getTeamName());

                startActivity(teamIntent);
            }
        });
        mRvTeam.setAdapter(mAdapter);
        mRvTeam.scheduleLayoutAnimation();
    }

}
