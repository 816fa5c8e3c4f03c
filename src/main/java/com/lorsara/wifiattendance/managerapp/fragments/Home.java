package com.lorsara.wifiattendance.managerapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.activities.Dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Approvals tab of the Dashboard: pending leave requests, punches made away from the premises and
 * the team's punch status, one page each.
 */
public class Home extends BaseFragment implements View.OnClickListener {

    private View view;
    private Dashboard activity;

    private ImageView mImgMenu;
    private TextView mTvHeader;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public Home() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
        }

        activity = (Dashboard) getActivity();

        init(view);
        initListeners();
        return view;
    }

    @Override
    public void init(View view) {
        setToolbar(view);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        // Punch loads only when setUserVisibleHint(true) reaches it after it is attached. Keeping
        // all three pages alive attaches it at the start, so a direct jump to its tab loads too.
        viewPager.setOffscreenPageLimit(2);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setToolbar(View view) {
        mImgMenu = view.findViewById(R.id.img_menu);
        mTvHeader = view.findViewById(R.id.tv_header);

        mTvHeader.setText(getString(R.string.shell_approvals));
    }

    /**
     * The one-argument adapter keeps the legacy setUserVisibleHint calls that Punch relies on.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(new Leaves(), "Leaves");
        adapter.addFrag(new Premises(), "Premises");
        adapter.addFrag(Punch.newInstance(), "Punch");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        mImgMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_menu) {
            activity.openDrawer();
        }
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
