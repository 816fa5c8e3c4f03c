/*
 * Lists team announcements that are fetched from the server each time the fragment resumes. With
 * no connection it hides the list and shows the no-internet text. Otherwise the response is parsed
 * into AllAnnouncements and its news list goes to setAdapter, which shows the rows, or the generic
 * error text if the list is null. init must run from onCreateView before onResume, because the
 * fetch and its callbacks use the views it looks up.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.TeamAdapter;
import com.lorsara.wifiattendance.managerapp.models.AllAnnouncements;
import com.lorsara.wifiattendance.managerapp.models.AnnouncementTeamItems;
import com.lorsara.wifiattendance.managerapp.models.NewsList;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.List;

public class TeamListFragment extends Fragment {

    Context mContext;
    private TextView mTvNoData;
    private List<AnnouncementTeamItems> announcementList;
    private RecyclerView rvAnnouncements;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_personal, container, false);
        // This context is used both for the connectivity check and for the request in
        // getAllAnnouncements.
        mContext = getActivity();
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isConnected(mContext))
            getAllAnnouncements();
        else {
            rvAnnouncements.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.no_internet);
        }
    }

    private void getAllAnnouncements() {
        new VolleyWebserviceCall().volleyGetCallJsonRequest(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_TEAM_ANNOUNCEMENTS, new
                VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object result, String message, int tag) {
                        // The body is a single JSON object, not an array, and only its news list
                        // is passed on.
                        AllAnnouncements responses = new Gson().fromJson(result.toString(), AllAnnouncements.class);
                        setAdapter(responses.getNewsList());
                    }

                    @Override
                    public void onError(Object error, String message, int tag) {
                        rvAnnouncements.setVisibility(View.GONE);
                        mTvNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText(R.string.something_went_wrong);
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }, true, ApiConsts.CMD_GET_TEAM_ANNOUNCEMENTS);
    }

    private void setAdapter(List<NewsList> mList) {
        // A non-null but empty list still shows the recycler with no rows; only null gives the
        // error text.
        if (mList != null) {
            rvAnnouncements.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            TeamAdapter mAdapter = new TeamAdapter(mContext, mList);
            rvAnnouncements.setAdapter(mAdapter);
        } else {
            rvAnnouncements.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.something_went_wrong);
        }
    }

    private void init(View view) {
        rvAnnouncements = view.findViewById(R.id.rv_list_rewards);
        mTvNoData = view.findViewById(R.id.tv_noInternet);
        // The layout manager is set once here, while the adapter is replaced on every successful
        // fetch.
        rvAnnouncements.setLayoutManager(new LinearLayoutManager(mContext));
    }
}
