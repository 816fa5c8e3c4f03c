/*
 * Shows a screen inside the Dashboard activity whose toolbar header reads the profile title and
 * whose menu icon opens the activity's navigation drawer. The inflated view is kept between view
 * creations; init casts the host activity and sets the header, then initListeners routes the menu
 * icon's clicks to onClick.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.activities.Dashboard;

public class More extends BaseFragment implements View.OnClickListener {
    private View view;
    private ImageView mImgMenu;
    private TextView mTvHeader;
    private Dashboard activity;
    private Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_more,  container, false);

        }
        mContext = getActivity();
        init(view);
        initListeners();
        return view;
    }


    @Override
    public void init(View view) {
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // Dashboard.
        activity = (Dashboard) getActivity();
        setToolbar(view);

    }

    private void setToolbar(View view) {
        mImgMenu = view.findViewById(R.id.img_menu);
        mTvHeader = view.findViewById(R.id.tv_header);
        mTvHeader.setText(getString(R.string.profile));

    }

    @Override
    public void onClick(View view) {

        // Only the menu icon is handled; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.img_menu:
                activity.openDrawer();
                break;
            default:
                break;
        }
    }

    @Override
    public void initListeners() {
        mImgMenu.setOnClickListener(this);

    }

}
