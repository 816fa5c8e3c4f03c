/*
 * Shows one month of leave records in two non-swipeable tabs, each an Approved fragment built for
 * the APPROVED or the PENDING status and for the selected month and year. The month and year come
 * from intent extras and default to the current month, with months numbered 1 to 12. Picking
 * another month in the year-month dialog does not update the tabs; it restarts this screen with
 * new extras. The list icon hands the same month and year to LeaveSummaryActivity. currentPos and
 * the two custom tab views track which tab is styled as selected.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.custom_views.CustomViewPager;
import com.lorsara.wifiattendance.managerapp.custom_views.YearMonthPickerDialog;
import com.lorsara.wifiattendance.managerapp.fragments.Approved;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveSummListActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private LinearLayout mDateContainer;
    private TextView mTvPickDate;
    private ImageView iv_list_view;
    private ViewPagerAdapter adapter;

    /**
     * selectedMonth is 1-based (1 is January), unlike Calendar.MONTH, so every read from or write
     * to a Calendar shifts it by one.
     */
    private int selectedMonth, selectedYear;

    private CustomViewPager viewPager;
    private TabLayout tabLayout;
    private TextView tabOne;
    private TextView tabTwo;
    /**
     * Index of the tab currently styled as selected. createTabIcons starts it at 0.
     */
    private int currentPos;
    private TextView tvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_summ_list);
        mContext = this;

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-based month; for March, 2 + 1 = 3.
        int mon = (cal.get(Calendar.MONTH)) + 1;
        int year = (cal.get(Calendar.YEAR));

        // Extras take priority when present. A launch without them falls back to the current month
        // and year computed above.
        selectedMonth = getIntent().getIntExtra("month", mon);
        selectedYear = getIntent().getIntExtra("year", year);

        initView();
        initListener();

    }

    @Override
    protected void initView() {
        tvBack = findViewById(R.id.tv_back);
        mDateContainer = findViewById(R.id.ll_date_container);
        mTvPickDate = findViewById(R.id.tv_pick_date);
        iv_list_view = findViewById(R.id.iv_list_view);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        // The tabs are linked to the pager before it has an adapter. TabLayout fills them in when
        // setupViewPager attaches one.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setSwipeable(false);
        viewPager.setOffscreenPageLimit(0);
        setupViewPager(viewPager);
        // Must follow setupViewPager, because it styles tabs 0 and 1, which exist only once the
        // two-page adapter is attached.
        createTabIcons();

        // The label shows the selectedMonth and selectedYear taken from the intent, which the
        // tabs load.
        Calendar calendar = Calendar.getInstance();
        // Subtracting 1 turns the stored month back into Calendar's 0-based month, with the day
        // set to 1.
        calendar.set(selectedYear, selectedMonth - 1, 1);
        String date = Utils.getShortMonthNameWithYear(calendar);
        mTvPickDate.setText(date);
    }

    private void setMonthYear() {
        final Calendar calendar = Calendar.getInstance();
        final YearMonthPickerDialog datePickerDialog = new YearMonthPickerDialog(mContext, calendar, new YearMonthPickerDialog.OnDateSetListener() {
            @Override
            public void onYearMonthSet(int year, int month, String selectedDate) {

                final Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(Calendar.YEAR, year);
                // The picker's month goes straight into Calendar.MONTH, so it is treated as
                // 0-based.
                myCalendar.set(Calendar.MONTH, month);
                // The day is pinned to 1 after year and month are set and before any get. This
                // keeps the resolved date inside the picked month even when today's day, such as
                // 31, does not exist in it.
                myCalendar.set(Calendar.DAY_OF_MONTH, 1);


                // Rejects a month later than the current one within the same year. In June (MONTH
                // 5), picking August (MONTH 7) shows the toast and changes nothing, while June
                // itself or any earlier month passes.
                if (calendar.get(Calendar.YEAR) == myCalendar.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) < myCalendar.get(Calendar.MONTH)) {
                    Toast.makeText(mContext, "Please select valid month", Toast.LENGTH_SHORT).show();
                } else {

                    // Converted back to 1-based form for the label and the extras.
                    selectedMonth = myCalendar.get(Calendar.MONTH) + 1;
                    selectedYear = myCalendar.get(Calendar.YEAR);

                    String date = Utils.getShortMonthNameWithYear(myCalendar);
                    mTvPickDate.setText(date);
                    FragmentManager fm = getSupportFragmentManager();
                    // Each tab fixed its month when it was made, so the screen opens again with the
                    // picked month in its extras.
                    Intent intent = new Intent(mContext, LeaveSummListActivity.class);
                    intent.putExtra("month", selectedMonth);
                    intent.putExtra("year", selectedYear);
                    finish();
                    startActivity(intent);

                }
            }
        });

        // Both the minimum and the maximum year are set to the current year.
        datePickerDialog.setMaxYear(calendar.get(Calendar.YEAR));
        datePickerDialog.setMinYear(calendar.get(Calendar.YEAR));
        datePickerDialog.show();
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFrag appends to both, so index i gives
     * a fragment together with its tab title.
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

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Adding order fixes the indices used elsewhere: 0 is APPROVED and 1 is PENDING, matching
        // tabOne and tabTwo. Each fragment receives the month and year at construction.
        adapter.addFrag(new Approved("APPROVED",selectedMonth,selectedYear), "APPROVED");
        adapter.addFrag(new Approved("PENDING",selectedMonth,selectedYear), "PENDING");


        viewPager.setAdapter(adapter);

    }

    private void createTabIcons() {
        // Page 0 is shown first, so tab one starts in the selected style (16sp, blue) and tab two
        // in the unselected style (13sp, grey).
        currentPos = 0;
        // The custom_tab layout is cast to TextView, so its root view must be a TextView.
        tabOne = (TextView) LayoutInflater.from(mContext).inflate(R.layout.custom_tab, null);
        tabOne.setText("APPROVED");
        tabOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tabOne.setTextColor(getResources().getColor(R.color.blue));
        tabLayout.getTabAt(0).setCustomView(tabOne);


        tabTwo = (TextView) LayoutInflater.from(mContext).inflate(R.layout.custom_tab, null);
        tabTwo.setText("PENDING");
        tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tabTwo.setTextColor(getResources().getColor(R.color.grey));
        tabLayout.getTabAt(1).setCustomView(tabTwo);


    }


    @Override
    protected void initListener() {
        tvBack.setOnClickListener(this);
        mDateContainer.setOnClickListener(this);
        iv_list_view.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restyles only on an actual change: the old tab is deselected, the new one
                // selected, then the new index is recorded. Going from 0 to 1 turns tabOne grey at
                // 13sp and tabTwo blue at 16sp, and sets currentPos to 1.
                if (currentPos != position) {
                    deselctTabSize(currentPos);
                    changeTabSize(position);
                    currentPos = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Only positions 0 and 1 are handled; any other value leaves both tabs as they are.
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

        }
    }

    /**
     * Undoes changeTabSize for the given position, returning that tab to 13sp and grey.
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
        }
    }


    private JSONObject getEmpJson(int month, int year) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.accumulate("Month", month);
            jsonObject.accumulate("Year", year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_back:
                finish();
                break;

            case R.id.iv_list_view:

                // This screen finishes before LeaveSummaryActivity starts with the same month and
                // year, so the two views replace each other instead of stacking.
                finish();

                Intent intent = new Intent(mContext, LeaveSummaryActivity.class);

                intent.putExtra("month", selectedMonth);
                intent.putExtra("year", selectedYear);
                startActivity(intent);
                break;

            case R.id.ll_date_container:
              // Opens the month picker, whose valid choice restarts this screen.
              setMonthYear();
                break;
        }

    }
}
