/*
 * Shows a paged list of employee deductions for one chosen month, loaded from a POST request.
 * onResume and the month picker reset the state to page 1 and call getDeductionData, which parses
 * the reply with Gson. Page 1 builds the adapter through setAdapter. That method adds a scroll
 * listener which raises pageNumber and calls getDeductionData again. Later pages are added to the
 * shared empDeduction list and the adapter is notified. pageNumber, empDeduction and
 * empDeductionSummaryResponse are shared by every callback, and a showing mDialog marks a later
 * page still in flight.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.DeductionSummaryAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.custom_views.YearMonthPickerDialog;
import com.lorsara.wifiattendance.managerapp.models.EmpDeduction;
import com.lorsara.wifiattendance.managerapp.models.EmpDeductionSummaryResponse;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeductionSummaryActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tvBack,mTvPickDate;
    private ShimmerRecyclerView mRvDeductions;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout mDateContainer;
    private TextView mTvNoData;
    private TransparentProgressDialog mDialog;
    /**
     * selectedMonth is 1-based (March is 3), unlike Calendar.MONTH. Both values go into the
     * request body.
     */
    private int selectedMonth,selectedYear;
    /**
     * Page to request next. Page 1 shows the shimmer placeholder and later pages show mDialog.
     */
    private int pageNumber;
    private EmpDeductionSummaryResponse empDeductionSummaryResponse;
    /**
     * Rows from every loaded page gather here. The page 1 adapter is built on this same list, so
     * later pages show after addAll and notifyDataSetChanged, with no new adapter.
     */
    private ArrayList<EmpDeduction> empDeduction = new ArrayList<>();
    private DeductionSummaryAdapter deductionSummaryAdapter;
    /**
     * Total record count from the last successful reply.
     */
    private Integer totalRec;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deduction_summary);

        mContext=this;
        // One dialog is reused for every later page. The scroll listener also reads its showing
        // state to avoid asking for two pages at once.
        mDialog=new TransparentProgressDialog(mContext);

        initView();
        initListener();
    }

    @Override
    protected void initView() {
        tvBack = findViewById(R.id.tv_back);
        mDateContainer = findViewById(R.id.ll_date_container);
        mTvPickDate = findViewById(R.id.tv_pick_date);

        Calendar cal=Calendar.getInstance();
        // Calendar.MONTH counts from 0, so January (0) is sent as 1.
        selectedMonth= cal.get(Calendar.MONTH)+1;
        selectedYear= cal.get(Calendar.YEAR);
        pageNumber=1;
        String dateString=Utils.getShortMonthNameWithYear(cal);
        mTvPickDate.setText(dateString);

        mRvDeductions = findViewById(R.id.rv_deductions);
        this.linearLayoutManager = new LinearLayoutManager(mContext);
        mRvDeductions.setLayoutManager(this.linearLayoutManager);
        mTvNoData = findViewById(R.id.tv_noInternet);

    }

    @Override
    protected void initListener() {
        tvBack.setOnClickListener(this);
        mDateContainer.setOnClickListener(this);
    }

    // get deduction data
    private void getDeductionData()
    {
        // Page 1 shows a placeholder in the list itself. Later pages keep the loaded rows visible
        // and show a dialog over them.
        if(pageNumber==1)
        {
            mRvDeductions.showShimmerAdapter();
        }
        else {
            mDialog.show();
        }

        // The body carries the current month, year and page, read when the request is built.
        new VolleyWebserviceCall().volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.DEDUCTION_SUMMERY,getEmpJson(selectedMonth,selectedYear,pageNumber), new VolleyWebserviceCallBack() {
            @Override
            public void onSuccess(Object result, String successMsg, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Utils.objectToJSONObject(result);
                // Gson reads the reply from the result's string form into the shared response
                // field, which the scroll listener reads for its total.
                empDeductionSummaryResponse = new Gson().fromJson(result.toString(), EmpDeductionSummaryResponse.class);
                if (empDeductionSummaryResponse.getIsCallSuccessful()) {
                    totalRec = empDeductionSummaryResponse.getTotalRec();
                    if (empDeductionSummaryResponse.getEmpDeductions() != null
                            && empDeductionSummaryResponse.getEmpDeductions().size() > 0) {
                        empDeduction.addAll(empDeductionSummaryResponse.getEmpDeductions());
                        // Only page 1 creates the adapter and scroll listener. Later pages reuse
                        // the adapter that already wraps empDeduction.
                        if (pageNumber == 1) {
                            setAdapter(empDeduction);
                        } else {
                            deductionSummaryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page leaves the shown rows as they are. An empty page 1
                        // hides the list and shows an error text.
                        if (pageNumber == 1) {
                            mRvDeductions.hideShimmerAdapter();
                            mRvDeductions.setVisibility(View.GONE);
                            mTvNoData.setVisibility(View.VISIBLE);
                            mTvNoData.setText(R.string.something_went_wrong);
                        }
                    }
                } else {
                    // When the server reports an unsuccessful call, the no-data message replaces
                    // the list, whatever the page.
                    mRvDeductions.hideShimmerAdapter();
                    mRvDeductions.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                    mTvNoData.setText(R.string.no_data_found);
                }
            }

            @Override
            public void onError(Object result, String successMsg, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                // A failed later page keeps the rows shown, and the next scroll asks for it again.
                if (pageNumber > 1) {
                    pageNumber -= 1;
                    return;
                }
                mRvDeductions.hideShimmerAdapter();
                mRvDeductions.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
                mTvNoData.setText(R.string.no_data_found);

            }
        }, true, ApiConsts.DEDUCTION_SUMMERY);
    }


    /**
     * Shows the list with a layout animation and wires up paging. It is called only for page 1 of
     * each load.
     */
    private void setAdapter(final List<EmpDeduction> empDeductions)
    {
        mRvDeductions.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);
        mRvDeductions.setLayoutAnimation(controller);
        mRvDeductions.hideShimmerAdapter();
        // Each page 1 gets a new adapter over the given list, so rows from an earlier month or
        // resume are not kept.
        deductionSummaryAdapter=new DeductionSummaryAdapter(mContext,empDeductions);
        mRvDeductions.setAdapter(deductionSummaryAdapter);
        mRvDeductions.scheduleLayoutAnimation();

        // The listener of an earlier first page goes, so only this list's listener pages.
        mRvDeductions.clearOnScrollListeners();
        mRvDeductions.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page only when the last loaded row is on screen, more records
                // remain and no later page is still on its way (its progress dialog shows). The
                // check assumes five rows per page: with totalRec 12, page 1 gives 5 < 12 and page
                // 2 gives 10 < 12, so both load another page, while page 3 gives 15 < 12 and stops.
                if (linearLayoutManager.findLastVisibleItemPosition() == empDeductions.size() - 1
                        && ((pageNumber*5)< empDeductionSummaryResponse.getTotalRec()) && !mDialog.isShowing()) {
                    // The page is raised before the request, so getEmpJson sends the new number.
                    // onError lowers it again on failure.
                    pageNumber+=1;
                    getDeductionData();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Data is fetched again from page 1 on every resume when a connection is available. Without
        // one, the list is hidden and the no-internet message is shown.
        if (Utils.isConnected(mContext)) {
            // Each resume starts a fresh list, so rows are not duplicated. The old adapter keeps
            // its old list until the page 1 reply builds a new one.
            pageNumber = 1;
            empDeduction = new ArrayList<>();
            getDeductionData();
        } else {
            // With no connection, the list is hidden and the no-internet text shows in its place.
            mRvDeductions.hideShimmerAdapter();
            mRvDeductions.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.no_internet);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back text and the date container have this listener, so the two cases cover
        // every click.
        switch (v.getId()) {
            case R.id.tv_back: {
                finish();
                break;
            }

            case R.id.ll_date_container: {
                setMonthYear();
                break;
            }
        }
    }

    // selection of month year
    private void setMonthYear() {
        // Today's date. It sets the picker's year range and is the bound for future months.
        final Calendar currentCal=Calendar.getInstance();
        YearMonthPickerDialog yearMonthPickerDialog=new YearMonthPickerDialog(mContext, currentCal, new YearMonthPickerDialog.OnDateSetListener() {
            @Override
            public void onYearMonthSet(int year, int monthOfYear, String showDate) {
                Calendar cal=Calendar.getInstance();
                cal.set(Calendar.YEAR,year);
                cal.set(Calendar.MONTH,monthOfYear);
                // Day 1 is set before any get, so no month overflows: picking February on the 31st
                // gives February 1, not a date in March.
                cal.set(Calendar.DAY_OF_MONTH,1);
                // The list and response are reset before the month is checked.
                empDeduction=new ArrayList<>();
                empDeductionSummaryResponse=new EmpDeductionSummaryResponse();

                // With the picker held to the current year, this rejects every future month. In
                // May, choosing June gives a toast and nothing is loaded.
                if((currentCal.get(Calendar.YEAR)==cal.get(Calendar.YEAR)
                        && currentCal.get(Calendar.MONTH)<cal.get(Calendar.MONTH))) {

                    Toast.makeText(mContext, "Please select valid month", Toast.LENGTH_SHORT).show();
                }
                else {

                    // The picked month comes back zero-based, so it gets the same +1 as in
                    // initView.
                    selectedMonth=cal.get(Calendar.MONTH)+1;
                    selectedYear=cal.get(Calendar.YEAR);
                    // A new month always starts again at page 1, with the shimmer placeholder.
                    pageNumber=1;
                    String dateString=Utils.getShortMonthNameWithYear(cal);
                    mTvPickDate.setText(dateString);

                    if (Utils.isConnected(mContext)) {
                        // Page 1 of the new month replaces the adapter once its reply arrives.
                        getDeductionData();
                    } else {
                        mRvDeductions.hideShimmerAdapter();
                        mRvDeductions.setVisibility(View.GONE);
                        mTvNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText(R.string.no_internet);
                    }
                }
            }
        });
        // Max and min are both the current year, so only months of this year can be picked.
        yearMonthPickerDialog.setMaxYear(currentCal.get(Calendar.YEAR));
        yearMonthPickerDialog.setMinYear(currentCal.get(Calendar.YEAR));
        yearMonthPickerDialog.show();

    }

    /**
     * Builds the request body. The pageNumber parameter hides the field of the same name, so
     * callers pass the page to send.
     */
    private JSONObject getEmpJson(int month,int year,int pageNumber) {
        JSONObject empJson = new JSONObject();
        try {
            // accumulate on a key not yet present just stores the value, so each key holds one
            // number.
            empJson.accumulate("Month", month);
            empJson.accumulate("Year", year);
            empJson.accumulate("PageNumber", pageNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return empJson;

    }
}
