/*
 * Shows two document tabs in a view pager, each a DocumentFragment built with a different API URL,
 * with a back button and a button that opens AddDocumentActivity. init links the TabLayout to the
 * pager before the adapter is set, so the two tabs are created when setupViewPager gives the pager
 * its pages. createTabIcons then replaces both tabs' views with styled TextViews. The page-change
 * listener tracks currentPos and restyles the tabs so the selected one is 16sp blue and the other
 * 13sp grey.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.custom_views.CustomViewPager;
import com.lorsara.wifiattendance.managerapp.fragments.DocumentFragment;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DocumentsActivity extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private TextView mBtnBack;
    private ViewPagerAdapter viewPagerAdapter;
    private RecyclerView rvMyDocuments;
    private FloatingActionButton mTvAddDoc;
    private CustomViewPager viewPager;
    private TabLayout tabLayout;
    private int currentPos;
    private TextView tabOne, tabTwo;
    private TextView mTvBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        mContext = this;
        init();
        setListeners();
    }

    private void init() {
        ((TextView) findViewById(R.id.tv_screentitle)).setText(getResources().getString(R.string.documents));
        mTvAddDoc = findViewById(R.id.btn_add_document);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tl_doc_tabs);
        // Linked before setupViewPager sets the adapter; the TabLayout builds its tabs when the
        // pager's adapter is set, which createTabIcons relies on since getTabAt needs existing
        // tabs.
        tabLayout.setupWithViewPager(viewPager);

        mTvBack = findViewById(R.id.tv_back);
        viewPager.setOffscreenPageLimit(0);
        setupViewPager(viewPager);
        // Must run after setupViewPager, as both tabs it customizes exist only once the pager has
        // its two pages.
        createTabIcons();
    }

    private void setListeners() {
        mTvBack.setOnClickListener(DocumentsActivity.this);
        mTvAddDoc.setOnClickListener(DocumentsActivity.this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reselecting the current page changes nothing; otherwise the old tab is set back
                // to 13sp grey before the new one becomes 16sp blue.
                if (currentPos != i) {
                    deselctTabSize(currentPos);
                    changeTabSize(i);
                    currentPos = i;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.btn_add_document:
                startActivity(new Intent(DocumentsActivity.this, AddDocumentActivity.class));
                break;
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // Fragments and titles are added in the same order, so the index of each page picks both
        // its fragment and its title.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFrag(DocumentFragment.newInstance(ApiConsts.API_URL + ApiConsts.CMD_TEAM_DOCUMENT_API), "My Document");
        viewPagerAdapter.addFrag(DocumentFragment.newInstance(ApiConsts.API_URL + ApiConsts.CMD_MY_DOCUMENT_API), "Team Document");
        viewPager.setAdapter(viewPagerAdapter);
    }

    private void createTabIcons() {
        // currentPos starts at 0 to match the styles below, where tab one starts as the selected
        // tab at 16sp blue and tab two at 13sp grey.
        currentPos = 0;
        tabOne = (TextView) LayoutInflater.from(mContext).inflate(R.layout.custom_tab, null);
        tabOne.setText(getString(R.string.company));
        tabOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tabOne.setTextColor(getResources().getColor(R.color.blue));
        tabLayout.getTabAt(0).setCustomView(tabOne);

        tabTwo = (TextView) LayoutInflater.from(mContext).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getString(R.string.personal));
        tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tabTwo.setTextColor(getResources().getColor(R.color.grey));
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }

    /**
     * Only positions 0 and 1 have tabs; any other position changes no style.
     */
    private void changeTabSize(int position) {
        switch (position) {
            case 0:
                tabOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tabOne.setTextColor(getResources().getColor(R.color.blue));
                break;

            case 1:
                tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tabTwo.setTextColor(getResources().getColor(R.color.blue));
                break;

            default:
                break;
        }
    }

    /**
     * Sets the tab being left back to the unselected 13sp grey; positions other than 0 and 1 are
     * ignored.
     */
    private void deselctTabSize(int position) {
        switch (position) {
            case 0:
                tabOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tabOne.setTextColor(getResources().getColor(R.color.grey));
                break;

            case 1:
                tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tabTwo.setTextColor(getResources().getColor(R.color.grey));
                break;

            default:
                break;
        }
    }

    /**
     * Serves pages from two parallel lists that addFrag always grows together, so every position
     * below getCount has both a fragment and a title.
     */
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
