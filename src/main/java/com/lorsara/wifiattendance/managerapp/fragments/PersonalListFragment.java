/*
 * Shows a vertical list of announcements. Each time the fragment resumes it fetches them with a
 * GET request, parses the JSON reply into an AllAnnouncements object with Gson, and hands that
 * object's news list to a MyNotesAdapter on the RecyclerView. onCreateView inflates the layout and
 * sets the layout manager before onResume sends the request, so the RecyclerView already exists
 * when the reply arrives. A failed request only shows a short toast.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.MyNotesAdapter;
import com.lorsara.wifiattendance.managerapp.models.AllAnnouncements;
import com.lorsara.wifiattendance.managerapp.models.NewsList;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.List;

public class PersonalListFragment extends Fragment {
    private RecyclerView rvAnnouncements;
    Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_personal, container, false);
        // The hosting activity is the one context used for the layout manager, the request, the
        // toast and the adapter.
        mContext = getActivity();

        init(view);

        return view;
    }

    private void init(View view) {
        rvAnnouncements = view.findViewById(R.id.rv_list_rewards);
        rvAnnouncements.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back to the screen fetches the
        // list again.
        getAllAnnouncements();
    }

    private void getAllAnnouncements() {
        new VolleyWebserviceCall().volleyGetCallJsonRequest(mContext,
                ApiConsts.API_URL + ApiConsts.CMD_GET_ANNOUNCEMENTS,
                new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object result, String message, int status) {
                        // The reply is turned into text with toString and then parsed; Gson leaves
                        // fields that are absent from the reply as null.
                        final AllAnnouncements mAnnounceData = new Gson()
                                .fromJson(result.toString(), AllAnnouncements.class);

                        setAdapter(mAnnounceData.getNewsList());
                    }

                    @Override
                    public void onError(Object result, String message, int status) {
                        Toast.makeText(mContext,
                                R.string.something_went_wrong,
                                Toast.LENGTH_SHORT).show();
                    }
                }, true, ApiConsts.CMD_GET_ANNOUNCEMENTS);
    }

    private void setAdapter(List<NewsList> newsLists) {
        // Each successful fetch builds a new adapter that replaces the previous one, rather than
        // updating the old list.
        rvAnnouncements.setAdapter(new MyNotesAdapter(mContext, newsLists));
    }
}
