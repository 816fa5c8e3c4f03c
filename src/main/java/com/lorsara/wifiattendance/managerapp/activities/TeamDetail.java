/*
 * Shows one employee's details in a ViewPager of five fragments, each built with the employee id
 * from the Intent, with the Attendance page also given the chosen month and year. onCreate reads
 * the intent first, and initView sets the month before building the pager and builds the pager
 * before styling the tabs. That order matters because the fragments take these values in their
 * constructors and the tabs exist only once the adapter is set. The month row is visible only
 * while page 1 is selected. Picking a date stores the new month and year and calls
 * notifyDataSetChanged, which makes the adapter hand them to each page implementing
 * IAttendanceView.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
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
import com.lorsara.wifiattendance.managerapp.fragments.Attendance;
import com.lorsara.wifiattendance.managerapp.fragments.Deductions;
import com.lorsara.wifiattendance.managerapp.fragments.EmployeeLeave;
import com.lorsara.wifiattendance.managerapp.fragments.Profile;
import com.lorsara.wifiattendance.managerapp.fragments.Rewards;
import com.lorsara.wifiattendance.managerapp.interfaces.IAttendanceView;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TeamDetail extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private TabLayout tabLayout;
    private TextView tabOne, tabTwo, tabThree, tabFour;
    /**
     * Index of the page whose tab is currently styled as selected; onPageSelected compares against
     * it so tabs are restyled only on a real change.
     */
    private int currentPos;
    private CustomViewPager viewPager;
    private LinearLayout mDateContainer;
    private TextView mTvBack, mTvPickDate, mTvTitle;
    /**
     * selectedMonth is 1-based (January is 1), and 0 means not yet set, which setInitialData
     * treats as the current month.
     */
    private int selectedMonth, selectedYear;
    /**
     * Read in getIntentData; it is 0 when the extra is missing, because 0 is the default passed to
     * getIntExtra.
     */
    private int empId;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_team_detail);
        getIntentData();
        initView();
        initListener();
    }

    /**
     * Also looks up the title view, because this runs before initView; the employee name becomes
     * the screen title.
     */
    private void getIntentData() {
        mTvTitle = findViewById(R.id.title);
        String empName = getIntent().getStringExtra("empName");
        mTvTitle.setText(empName);
        empId = getIntent().getIntExtra("empId", 0);
    }

    @Override
    protected void initView() {
        mDateContainer = findViewById(R.id.ll_date_container);
        mTvPickDate = findViewById(R.id.tv_pick_date);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        // The adapter does not exist yet at this point. TabLayout builds its tabs from
        // getPageTitle once setupViewPager sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
        mTvBack = findViewById(R.id.tv_back);
        // ViewPager raises limits below 1 to 1, so the neighbours of the current page are still
        // created and kept.
        viewPager.setOffscreenPageLimit(0);

        // Must run before setupViewPager, because it fills selectedMonth and selectedYear, which
        // the Attendance constructor receives.
        setInitialData();
        setupViewPager(viewPager);
        // Runs after setAdapter, because getTabAt needs the tabs the adapter produced.
        createTabIcons();
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Example: swiping from page 0 to page 1 turns tabOne grey at 13sp, turns tabTwo
                // blue at 14sp and shows the month row. Any other page hides the row.
                if (currentPos != i) {
                    deselctTabSize(currentPos);
                    changeTabSize(i);
                    currentPos = i;
                    if (i == 1) {
                        mDateContainer.setVisibility(View.VISIBLE);
                    } else {
                        mDateContainer.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mDateContainer.setOnClickListener(this);
    }

    /**
     * Only positions 0 to 2 have custom tab views, so for pages 3 and 4 no case matches and
     * nothing changes here or in deselctTabSize.
     */
    private void changeTabSize(int i) {
        switch (i) {
            case 0:
                tabOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tabOne.setTextColor(getResources().getColor(R.color.blue));
                break;
            case 1:
                tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tabTwo.setTextColor(getResources().getColor(R.color.blue));
                break;
            case 2:
                tabThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tabThree.setTextColor(getResources().getColor(R.color.blue));
                break;
        }
    }

    private void deselctTabSize(int currentPos) {
        switch (currentPos) {
            case 0:
                tabOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tabOne.setTextColor(getResources().getColor(R.color.grey));
                break;
            case 1:
                tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tabTwo.setTextColor(getResources().getColor(R.color.grey));
                break;
            case 2:
                tabThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tabThree.setTextColor(getResources().getColor(R.color.grey));
                break;
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFrag(new Profile(empId), "Profile");
        viewPagerAdapter.addFrag(new Attendance(empId, selectedMonth, selectedYear), "Attendance");
        viewPagerAdapter.addFrag(new EmployeeLeave(empId), "Leaves");
        viewPagerAdapter.addFrag(new Deductions(empId), "Deductions");
        viewPagerAdapter.addFrag(new Rewards(empId), "Rewards");
        viewPager.setAdapter(viewPagerAdapter);
        // A second listener alongside the one in initListener. Each scroll callback reporting
        // position 1 reruns setInitialData, which keeps the chosen month and rewrites the label
        // from it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (i == 1) {
                    setInitialData();
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_date_container:
                openDatePickerDialog(mTvPickDate);
                break;
        }
    }

    /**
     * Keeps fragments and titles in two lists that addFrag keeps index-aligned.
     * FragmentPagerAdapter holds each created fragment in the FragmentManager and calls getItem
     * only for positions it has not created yet.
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
        public int getItemPosition(Object object) {
            // Called for each live page after notifyDataSetChanged. Rather than recreating pages,
            // it pushes the current id, month and year into those implementing IAttendanceView. It
            // then returns PagerAdapter's default, POSITION_UNCHANGED, so every page stays in
            // place.
            if (object instanceof IAttendanceView) {
                ((IAttendanceView) object).update(empId, selectedMonth, selectedYear);
            }
            return super.getItemPosition(object);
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

    private void createTabIcons() {
        // The pager opens on page 0, so the first tab is styled as selected and the next two as
        // unselected.
        currentPos = 0;
        tabOne = (TextView) LayoutInflater.from(mContext).inflate(R.layout.custom_tab, null);
        tabOne.setText("PROFILE");
        tabOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tabOne.setTextColor(getResources().getColor(R.color.blue));
        tabLayout.getTabAt(0).setCustomView(tabOne);

        tabTwo = (TextView) LayoutInflater.from(mContext).inflate(R.layout.custom_tab, null);
        tabTwo.setText("ATTENDANCE");
        tabTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tabTwo.setTextColor(getResources().getColor(R.color.grey));
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        tabThree = (TextView) LayoutInflater.from(mContext).inflate(R.layout.custom_tab, null);
        tabThree.setText("LEAVES");
        tabThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tabThree.setTextColor(getResources().getColor(R.color.grey));
        tabLayout.getTabAt(2).setCustomView(tabThree);

    }

    private void setInitialData() {
        Calendar calendar = Calendar.getInstance();
        // Keeps a month already chosen, so the label and the pages stay on it.
        if (selectedMonth != 0) calendar.set(selectedYear, selectedMonth - 1, 1);
        // Calendar months are 0-based. For example, a first call in June reads MONTH 5 and stores
        // 6. A later call sets the calendar to (year, 5, 1) and again yields 6.
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedYear = calendar.get(Calendar.YEAR);
        String dateToShow = Utils.getShortMonthNameWithYear(calendar);
        mTvPickDate.setText(dateToShow);
    }

    /**
     * The picker opens on the stored year and month, converted back to 0-based, and on today's day
     * of the month.
     */
    private void openDatePickerDialog(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String formatedDay;
                if (dayOfMonth < 10) {
                    formatedDay = "0" + dayOfMonth;
                } else {
                    formatedDay = dayOfMonth + "";
                }
                String formatedMonth;

                // DatePicker months are 0-based; adding one matches the 1-based selectedMonth.
                month = month + 1;
                if (month <= 9) {
                    formatedMonth = "0" + month;
                } else {
                    formatedMonth = month + "";
                }
                // Example: picking 5 March 2024 delivers month 2 and day 5, which become the
                // string 2024-03-05 for the label. After that only the month and year are kept.
                String selectedDate = year + "-" + formatedMonth + "-" + formatedDay;
                String dateToShow = Utils.getMonthYearName(selectedDate);
                textView.setText(dateToShow);
                // Stored before the refresh below, because getItemPosition reads these fields
                // while notifyDataSetChanged walks the pages.
                selectedMonth = month;
                selectedYear = year;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (viewPagerAdapter != null) {
                            viewPagerAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }, selectedYear, selectedMonth - 1, currentDay);
        datePickerDialog.show();
    }

    /**
     * Month chooser built on YearMonthPickerDialog. A chosen month is stored, shown and pushed to
     * the pages the same way openDatePickerDialog does it.
     */
    private void setMonthYear() {
        final Calendar calendar = Calendar.getInstance();
        YearMonthPickerDialog pickerDialog = new YearMonthPickerDialog(mContext, calendar, new YearMonthPickerDialog.OnDateSetListener() {
            @Override
            public void onYearMonthSet(int year, int month, String dateString) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                // The day is fixed to 1 before any read, so a month shorter than today's day
                // cannot roll c into the next month.
                c.set(Calendar.DAY_OF_MONTH, 1);
                if (calendar.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
                    // Within the current year, a later month is refused and nothing is stored. For
                    // example, in April (MONTH 3), choosing June (5) shows the toast, while
                    // choosing February (1) stores selectedMonth 2.
                    if (calendar.get(Calendar.MONTH) < c.get(Calendar.MONTH)) {
                        Toast.makeText(mContext, "Please select valid month", Toast.LENGTH_SHORT).show();
                    } else {
                        selectedMonth = c.get(Calendar.MONTH) + 1;
                        selectedYear = c.get(Calendar.YEAR);
                        String dateToShow = Utils.getShortMonthNameWithYear(c);
                        mTvPickDate.setText(dateToShow);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (viewPagerAdapter != null) {
                                    viewPagerAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                } else {
                    selectedMonth = c.get(Calendar.MONTH) + 1;
                    selectedYear = c.get(Calendar.YEAR);
                    String dateToShow = Utils.getShortMonthNameWithYear(c);
                    mTvPickDate.setText(dateToShow);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (viewPagerAdapter != null) {
                                viewPagerAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
        pickerDialog.setMaxYear(calendar.get(Calendar.YEAR));
        pickerDialog.setMinYear(calendar.get(Calendar.YEAR));

        pickerDialog.show();
    }
}
