/*
 * Shows employee deductions for one month and year, fetched page by page from the server with a
 * POST carrying the month, year and page number. onResume and the month picker reset paging, clear
 * the loaded rows and call getDeductionData, whose callback appends each page to empDeduction,
 * drops entries without deduction dates and rebuilds the list through setAdapter(List). setAdapter
 * also installs the scroll listener that asks for the next page once the last row shows. The
 * search box filters empDeduction by name into tempArr. pageNumber, oldLastRec and empDeduction
 * are shared by these paths, so each reset sets all three together.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.DeductionListAdapter;
import com.lorsara.wifiattendance.managerapp.adapter.MonthsAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.models.EmpDeduction;
import com.lorsara.wifiattendance.managerapp.models.EmpDeductionSummaryResponse;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeductionSummaryActivityNew extends BaseActivity implements View.OnClickListener{
    private TextView mTvBack;
    private TextView mTvNoData;
    private EditText mEdtSearch;
    private Context mContext;
    private ShimmerRecyclerView mRvDeduction;
    private DeductionListAdapter deductionSummaryAdapter;
    private TransparentProgressDialog mDialog;
    private Dialog mDialogMonths;
    private EmpDeductionSummaryResponse empDeductionSummaryResponse;
    /**
     * selectedMonth runs 1 to 12 and pageNumber starts at 1; both are sent as they are in the
     * request body built by getEmpJson.
     */
    private int selectedMonth, selectedYear, pageNumber;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Every row loaded so far for the current month, across all fetched pages; the search filter
     * reads it and the scroll listener measures the end of the list against its size.
     */
    private ArrayList<EmpDeduction> empDeduction = new ArrayList<>();
    /**
     * Position of the last visible row when the end of the list was last reached; oldLastRec holds
     * the position that already triggered a fetch, and setting it to 0 lets the next scroll to the
     * end fetch again.
     */
    private int lastRec = 0, oldLastRec = 0;
    private List<String> months;
    /**
     * Holds the rows matching the search text; it is emptied at the start of every request.
     */
    private ArrayList<EmpDeduction> tempArr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deduction_summary_new);
        mContext = this;
        mDialog = new TransparentProgressDialog(mContext);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-to-12 month the picker and the
        // request use, e.g. March becomes 3.
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedYear = calendar.get(Calendar.YEAR);
        pageNumber = 1;

        // Created before initView because initView attaches it to the list and the scroll listener
        // reads the last visible position from it.
        linearLayoutManager = new LinearLayoutManager(mContext);
        // Looked up before initListener, which attaches the search watcher to this field.
        mEdtSearch = findViewById(R.id.et_search_employee);
        initView();
        initListener();
        setMonths();
    }

    private void setMonths() {
        // Copied into a java.util.ArrayList because openMonthsDlg casts months to
        // ArrayList<String>, and the list from Arrays.asList alone would fail that cast.
        months = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.months)));
    }

    @Override
    protected void initView() {
        mTvBack = findViewById(R.id.tv_back);
        ((TextView) findViewById(R.id.tv_screentitle)).setText(getResources().getString(R.string.deduction_summary));
        mTvNoData = findViewById(R.id.txt_no_deductions);

        mRvDeduction = findViewById(R.id.rv_deductions);
        mRvDeduction.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);
        findViewById(R.id.img_calender).setOnClickListener(this);
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the full loaded list; any other text keeps rows whose
                // employee name contains it, ignoring case, e.g. "an" matches "Anita".
                if (empDeduction != null) {
                    if (s.toString().length() == 0) {
                        setAdapter(empDeduction);
                    } else {
                        // a new list, so the one the shown adapter holds stays as it is
                        tempArr = new ArrayList<>();
                        for (int i = 0; i < empDeduction.size(); i++) {
                            if (empDeduction.get(i).getEmployeeName().toLowerCase().contains(s.toString().toLowerCase())) {
                                tempArr.add(empDeduction.get(i));
                            }
                        }
                        // When no name matches, the adapter is left showing the list it had
                        // before.
                        if (tempArr.size() != 0) {
                            setAdapter(tempArr);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.img_calender:
                openMonthsDlg();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground and reloads from page 1. When offline, no request
        // is made and the empty view is shown.
        if (Utils.isConnected(mContext)) {
            pageNumber = 1;
            oldLastRec = 0;
            empDeduction.clear();
            getDeductionData();
        } else {
            mRvDeduction.hideShimmerAdapter();
            mRvDeduction.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void setAdapter() {
        DeductionListAdapter adapter = new DeductionListAdapter(mContext);
        mRvDeduction.setAdapter(adapter);
    }

    private void openMonthsDlg() {
        mDialogMonths = new Dialog(this);
        mDialogMonths.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogMonths.setContentView(R.layout.dialog_deduction_summery_months);

        RecyclerView recyclerView = mDialogMonths.findViewById(R.id.recy_months);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        MonthsAdapter monthsAdapter = new MonthsAdapter(this, (ArrayList<String>) months, new MonthsAdapter.OnViewClick() {
            @Override
            public void setOnMonthClick(int position) {
                // Picker position 0 is January, so position + 1 gives the 1-to-12 month number.
                // Paging and the last-row marker restart and loaded rows are cleared so the new
                // month's results do not mix with the old ones. The year stays as it was.
                selectedMonth = position + 1;
                pageNumber = 1;
                oldLastRec = 0;
                empDeduction.clear();
                getDeductionData();
                mDialogMonths.dismiss();
            }
        });
        recyclerView.setAdapter(monthsAdapter);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        mDialogMonths.show();
        mDialogMonths.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void getDeductionData() {
        tempArr.clear();
        if (pageNumber == 1) {
            // Page 1 shows shimmer placeholders in place of rows; later pages keep the loaded rows
            // visible and show the progress dialog instead.
            mRvDeduction.showShimmerAdapter();
        } else {
            mDialog.show();
        }
        new VolleyWebserviceCall().volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.DEDUCTION_SUMMERY, getEmpJson(selectedMonth, selectedYear, pageNumber), new VolleyWebserviceCallBack() {
            @Override
            public void onSuccess(Object result, String message, int tag) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                JSONObject mJson = Utils.objectToJSONObject(result);
                Gson gson = new Gson();
                empDeductionSummaryResponse = gson.fromJson(result.toString(), EmpDeductionSummaryResponse.class);
                if (empDeductionSummaryResponse.getIsCallSuccessful()) {
                    if (empDeductionSummaryResponse.getEmpDeductions() != null && empDeductionSummaryResponse.getEmpDeductions().size() > 0) {
                        // Appends to the rows of earlier pages; for page 1 the caller has already
                        // cleared the list.
                        empDeduction.addAll(empDeductionSummaryResponse.getEmpDeductions());
                        // Drop employees without any deduction dates
                        for (int i = 0; i < empDeduction.size(); i++) {
                            if (empDeduction.get(i).getEmployeeDeductionDate().size() == 0) {
                                empDeduction.remove(i);
                                // Stepping back after a removal makes the row that slid into index
                                // i get checked, e.g. removing index 2 moves the old index 3 to 2,
                                // which is tested next.
                                i--;
                            }
                        }
                        if (pageNumber == 1) {
                            // Page 1 can come back with rows that were all dropped for having no
                            // dates, so the empty view is shown then too.
                            if (empDeduction.size() != 0) {
                                findViewById(R.id.txt_no_deductions).setVisibility(View.GONE);
                                setAdapter(empDeduction);
                            } else {
                                mRvDeduction.hideShimmerAdapter();
                                mRvDeduction.setVisibility(View.GONE);
                                findViewById(R.id.txt_no_deductions).setVisibility(View.VISIBLE);
                            }
                        } else {
                            findViewById(R.id.txt_no_deductions).setVisibility(View.GONE);
                            // Later pages rebuild the adapter over the whole accumulated list, so
                            // the scroll listener is replaced as well.
                            setAdapter(empDeduction);
                            deductionSummaryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty later page keeps the rows already shown and asks for nothing
                        // more.
                        if(pageNumber == 1){
                            mRvDeduction.hideShimmerAdapter();
                            mRvDeduction.setVisibility(View.GONE);
                            findViewById(R.id.txt_no_deductions).setVisibility(View.VISIBLE);
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A response reporting an unsuccessful call replaces the list with the no-data
                    // text on any page.
                    mRvDeduction.hideShimmerAdapter();
                    mRvDeduction.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                    mTvNoData.setText(R.string.no_data_found);
                }
            }

            @Override
            public void onError(Object result, String message, int tag) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                // A failed later page keeps the rows shown, and the next scroll asks for it again.
                if (pageNumber > 1) {
                    pageNumber--;
                    // Resetting oldLastRec lets the scroll listener's same-position check pass, so
                    // reaching the end again retries the page.
                    oldLastRec = 0;
                    return;
                }
                mRvDeduction.hideShimmerAdapter();
                mRvDeduction.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
                mTvNoData.setText(R.string.no_data_found);
            }
        }, true, ApiConsts.DEDUCTION_SUMMERY);

    }

    /**
     * Called for each loaded page and each filtering keystroke; every call builds a new adapter
     * and replays the layout animation, and an empty list shows the no-data text instead.
     */
    private void setAdapter(List<EmpDeduction> empDed) {
        if (empDed.size() != 0) {
            mRvDeduction.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);
            mRvDeduction.setLayoutAnimation(controller);
            mRvDeduction.hideShimmerAdapter();
            deductionSummaryAdapter = new DeductionListAdapter(mContext, empDed);
            mRvDeduction.setAdapter(deductionSummaryAdapter);
            mRvDeduction.scheduleLayoutAnimation();

            // Load the next page once the last item becomes visible. The listener of an earlier
            // adapter goes first, so one scroll fetches once.
            mRvDeduction.clearOnScrollListeners();
            mRvDeduction.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastRecPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (lastRecPosition == empDeduction.size() - 1) {
                        lastRec = lastRecPosition;
                        // Reaching the same last position again, as with small scrolls at the
                        // bottom, returns here without sending a second request.
                        if (oldLastRec != lastRec) {
                            oldLastRec = lastRec;
                        } else {
                            return;
                        }
                        // The next page is requested only while rows are loaded and the server
                        // reports more records than five per loaded page. Page 2 with 12 records
                        // gives 10 < 12 and fetches page 3; with 10 records it stops.
                        if (empDeduction.size() != 0 && pageNumber * 5 < empDeductionSummaryResponse.getTotalRec()) {
                            pageNumber++;
                            getDeductionData();
                        }
                    }
                }
            });
        } else {
            mRvDeduction.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the request body with the keys Month, Year and PageNumber; on a fresh object
     * accumulate stores each as a single value, and on JSONException the object is returned with
     * whatever keys were set.
     */
    private JSONObject getEmpJson(int selectedMonth, int selectedYear, int pageNumber) {
        JSONObject empJson = new JSONObject();
        try {
            empJson.accumulate("Month", selectedMonth);
            empJson.accumulate("Year", selectedYear);
            empJson.accumulate("PageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return empJson;
    }
}
