/*
 * Shows a manager one month of employee leave as a grid, with a column per employee and a row per
 * day. The month and year come from the launching intent or default to the current month, and a
 * picker can change them. onResume posts them to the leave-summary endpoint, and onSuccess stores
 * the parsed response in leaveSummaryResponse before setAdapter reads it. setAdapter builds one
 * cell per employee per day and gives each cell a layout number from its neighbours, so runs of
 * the same status can be drawn as one shape. It then drops employees and days that are entirely
 * blank and hands the transposed grid to the table adapter.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsara.wifiattendance.managerapp.LeaveSummaryListActivity;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.MyTableViewAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.custom_views.YearMonthPickerDialog;
import com.lorsara.wifiattendance.managerapp.models.Cell;
import com.lorsara.wifiattendance.managerapp.models.ColTitle;
import com.lorsara.wifiattendance.managerapp.models.EmployeeLeaves;
import com.lorsara.wifiattendance.managerapp.models.LeaveSummaryResponse;
import com.lorsara.wifiattendance.managerapp.models.Leaves;
import com.lorsara.wifiattendance.managerapp.models.RowTitle;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.evrencoskun.tableview.TableView;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick switches on the view id to handle three registered views: the back text, the month label
 * container and the list icon.
 */
public class LeaveSummaryActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private TextView tvBack;
    private TransparentProgressDialog mDialog;
    private LinearLayout mDateContainer;
    private TextView mTvPickDate;
    TableView tableView;
    TextView tvNoInternet;
    ImageView ivListView;
    private MyTableViewAdapter adapter;
    /**
     * Holds a 1-based month (1 to 12), unlike Calendar.MONTH. Every Calendar write subtracts 1 and
     * every picker result adds 1. It is also the value sent to the server and passed to the list
     * screen.
     */
    private int selectedMonth;
    private int selectedYear;

    /**
     * Rebuilt on every setAdapter call. Index i of colTitles always describes the employee whose
     * day cells are at index i of cells, and removals keep both lists in step.
     */
    private List<ColTitle> colTitles = new ArrayList<>();
    private List<RowTitle> rowTitles = new ArrayList<>();
    /**
     * The outer index is the employee, in response order, and the inner index is the day of the
     * month starting at 0. setAdapter later transposes this into day rows.
     */
    private List<List<Cell>> cells = new ArrayList<>();
    /**
     * Set by the success callback and read afterwards by setAdapter. setAdapter must therefore
     * only run after a response has been parsed.
     */
    private LeaveSummaryResponse leaveSummaryResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_summary);

        mContext = LeaveSummaryActivity.this;

        mDialog = new TransparentProgressDialog(mContext);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so adding 1 gives the same 1-based form as the intent extras.
        // For example, Calendar.MONTH 2 gives 3 for March.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        // The "month" and "year" extras use the same keys and 1-based form that onClick sends to
        // LeaveSummaryListActivity. When an extra is absent, the current month or year is used.
        selectedMonth = getIntent().getIntExtra("month", month);
        selectedYear = getIntent().getIntExtra("year", year);

        // initView reads selectedMonth and selectedYear to build the label, so both must be
        // assigned before this call.
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        tvBack = findViewById(R.id.tv_back);
        mDateContainer = findViewById(R.id.ll_date_container);
        mTvPickDate = findViewById(R.id.tv_pick_date);
        tableView = findViewById(R.id.table_view);
        tvNoInternet = findViewById(R.id.tv_noInternet);
        ivListView = findViewById(R.id.iv_list_view);

        Calendar calendar = Calendar.getInstance();
        // Converts the 1-based month back to the 0-based Calendar field before building the "month
        // year" label. Day 1 first, so today's day of month cannot roll a shorter month over.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, selectedMonth - 1);
        calendar.set(Calendar.YEAR, selectedYear);
        String monthName = Utils.getShortMonthNameWithYear(calendar);
        mTvPickDate.setText(monthName);
    }

    @Override
    protected void initListener() {
        tvBack.setOnClickListener(this);
        mDateContainer.setOnClickListener(this);
        ivListView.setOnClickListener(this);
    }

    private void getLeaveSummaryData() {
        // The progress dialog shown here is dismissed in both the success and the error callback.
        mDialog.show();
        VolleyWebserviceCall volleyWebserviceCall = new VolleyWebserviceCall();
        // The POST body carries only the 1-based month and the year from getEmpJson. The endpoint
        // constant is passed again as the last argument, alongside the true flag.
        volleyWebserviceCall.volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.LEAVES_SUMMERY, getEmpJson(selectedMonth, selectedYear), new VolleyWebserviceCallBack() {
            @Override
            public void onSuccess(Object response, String message, int status) {
                Log.e("ServerResult", response.toString());
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();

                Utils.objectToJSONObject(response);
                Gson gson = new Gson();
                // Gson maps the response text onto LeaveSummaryResponse. The result is kept in the
                // field because setAdapter reads it from there rather than taking a parameter.
                leaveSummaryResponse = gson.fromJson(response.toString(), LeaveSummaryResponse.class);
                // A false success flag and an empty employee list both lead to the same outcome:
                // the table is hidden and tvNoInternet shows no_data_found. That view serves as
                // the general status message, not only for lost connectivity.
                if (leaveSummaryResponse.getIsCallSuccessful()) {
                    if (leaveSummaryResponse.getEmployeeLeaves().size() != 0) {
                        tableView.setVisibility(View.VISIBLE);
                        tvNoInternet.setVisibility(View.GONE);
                        setAdapter();
                    } else {
                        tableView.setVisibility(View.GONE);
                        tvNoInternet.setVisibility(View.VISIBLE);
                        tvNoInternet.setText(R.string.no_data_found);
                    }
                } else {
                    tableView.setVisibility(View.GONE);
                    tvNoInternet.setVisibility(View.VISIBLE);
                    tvNoInternet.setText(R.string.no_data_found);
                }
            }

            @Override
            public void onError(Object response, String message, int status) {
                Log.e("ServerResult", response.toString());
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();

                // On error, the user gets both a toast and the same message in the status text,
                // and the table is hidden.
                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                tableView.setVisibility(View.GONE);
                tvNoInternet.setVisibility(View.VISIBLE);
                tvNoInternet.setText(R.string.something_went_wrong);
            }
        }, true, ApiConsts.LEAVES_SUMMERY);
    }

    /**
     * Builds the grid in four passes. First it creates one cell per employee per day. Next it sets
     * each cell's layout from its neighbours on the same employee's list. Then it removes
     * employees whose cells are all blank and transposes the rest into one list per day. Finally
     * it removes days on which every remaining employee is blank. Day-row titles and employee
     * column titles are trimmed together with the cells, so all lists stay aligned for the
     * adapter.
     */
    private void setAdapter() {
        try {
            colTitles = new ArrayList<>();
            rowTitles = new ArrayList<>();
            cells = new ArrayList<>();

            // Setting DATE to 1 keeps today's day of month from pushing a shorter month forward,
            // so getActualMaximum sees the selected month. For example, February 2024 gives 29
            // rows and April gives 30.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, selectedYear);
            calendar.set(Calendar.MONTH, selectedMonth - 1);
            calendar.set(Calendar.DATE, 1);
            int maxDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            // Row titles hold plain day numbers 1 to maxDaysInMonth. They are trimmed later when a
            // whole day is blank.
            for (int k = 1; k <= maxDaysInMonth; k++) {
                RowTitle rowTitle = new RowTitle();
                rowTitle.setDate(k);
                rowTitles.add(rowTitle);
            }

            // One column title is created per employee in the order the response lists them,
            // whether or not that employee has any leave.
            for (int i = 0; i < leaveSummaryResponse.getEmployeeLeaves().size(); i++) {
                EmployeeLeaves employeeLeaves = leaveSummaryResponse.getEmployeeLeaves().get(i);
                ColTitle colTitle = new ColTitle();
                colTitle.setName(employeeLeaves.getEmployeeName());
                colTitle.setPicUrl(employeeLeaves.getEmployeePhoto());
                colTitles.add(colTitle);

                List<Cell> rowCellList = new ArrayList<>();
                if (employeeLeaves.getLeaves() != null) {
                    List<Leaves> leaves = employeeLeaves.getLeaves();
                    // r runs over day numbers, not list indexes. For each day, every leave of the
                    // employee is scanned, so the work is the number of days times the number of
                    // leaves per employee.
                    for (int r = 1; r <= rowTitles.size(); r++) {
                        boolean isDateWiseLeaveAvailable = false;
                        for (int l = 0; l < leaves.size(); l++) {
                            String leaveDate = leaves.get(l).getLeaveDate();
                            String status = leaves.get(l).getStatus();

                            // Only the day of month is compared, so a leave date's month and year
                            // play no part in placing it. For example, "03/15/2024" lands on row
                            // 15.
                            if (r == getDateDay(leaveDate)) {
                                isDateWiseLeaveAvailable = true;
                                // When two leaves fall on the same day, only the first one in the
                                // response creates a cell. For example, "A" then "P" on the 15th
                                // gives a single "A" cell.
                                boolean isDateDuplicate = false;
                                for (int j = 0; j < rowCellList.size(); j++) {
                                    if (rowCellList.get(j).getDate() == getDateDay(leaveDate)) {
                                        isDateDuplicate = true;
                                    }
                                }
                                if (!isDateDuplicate) {
                                    Cell cell = new Cell();
                                    // Leave cells get colour 1 and blank cells get colour 2. A
                                    // leave cell's layout number is assigned later by the
                                    // neighbour pass, while a blank cell gets layout 1 right away.
                                    cell.setColorNo(1);
                                    cell.setStatus(status);
                                    cell.setDate(getDateDay(leaveDate));
                                    rowCellList.add(cell);
                                }
                            }
                        }
                        // A day with no matching leave gets a blank cell with an empty status.
                        // Each day therefore contributes one cell, which the transposition below
                        // depends on when it indexes every employee list by day.
                        if (!isDateWiseLeaveAvailable) {
                            Cell cell = new Cell();
                            cell.setColorNo(2);
                            cell.setStatus("");
                            cell.setLayoutNo(1);
                            rowCellList.add(cell);
                        }
                    }

                    // Pick each cell's layout from its neighbours: whether they exist, are blank, or share its status
                    for (int j = 0; j < rowCellList.size(); j++) {
                        boolean isNextCellAvailable = false;
                        boolean isPrevCellAvailable = false;
                        boolean isSameNextCellType = false;
                        boolean isSamePrevCellType = false;
                        boolean isNextBlank = false;
                        boolean isPrevBlank = false;

                        if (j < rowCellList.size() - 1) {
                            isNextCellAvailable = true;
                            String status = rowCellList.get(j + 1).getStatus();
                            // A blank neighbour is detected by its empty status string, the value
                            // given to every blank cell above.
                            if (status.isEmpty()) {
                                isNextBlank = true;
                            }
                            if (status.equals(rowCellList.get(j).getStatus())) {
                                isSameNextCellType = true;
                            }
                        }
                        if (j > 0) {
                            isPrevCellAvailable = true;
                            String status = rowCellList.get(j - 1).getStatus();
                            if (status.isEmpty()) {
                                isPrevBlank = true;
                            }
                            if (status.equals(rowCellList.get(j).getStatus())) {
                                isSamePrevCellType = true;
                            }
                        }

                        // The branches below give these results. For "A", 2 means a single day, 3
                        // the start of a run whose next day has the same status, 4 the middle of a
                        // run and 5 its end. "P" uses 6, 7, 8 and 9 for the same roles, and blank
                        // cells get 1. For example, A,A,A becomes 3,4,5, and A,P becomes 2,6.
                        if (isPrevCellAvailable) {
                            if (isPrevBlank) {
                                if (isNextCellAvailable) {
                                    if (isNextBlank) {
                                        if (isSamePrevCellType) {
                                            if (rowCellList.get(j).getStatus().equals("A")) {
                                                rowCellList.get(j).setLayoutNo(5);
                                            } else if (rowCellList.get(j).getStatus().equals("P")) {
                                                rowCellList.get(j).setLayoutNo(9);
                                            } else if (rowCellList.get(j).getStatus().equals("")) {
                                                rowCellList.get(j).setLayoutNo(1);
                                            }
                                        } else {
                                            if (rowCellList.get(j).getStatus().equals("A")) {
                                                rowCellList.get(j).setLayoutNo(2);
                                            } else if (rowCellList.get(j).getStatus().equals("P")) {
                                                rowCellList.get(j).setLayoutNo(6);
                                            } else if (rowCellList.get(j).getStatus().equals("")) {
                                                rowCellList.get(j).setLayoutNo(1);
                                            }
                                        }
                                    } else if (isSameNextCellType) {
                                        if (rowCellList.get(j).getStatus().equals("A")) {
                                            rowCellList.get(j).setLayoutNo(3);
                                        } else if (rowCellList.get(j).getStatus().equals("P")) {
                                            rowCellList.get(j).setLayoutNo(7);
                                        } else if (rowCellList.get(j).getStatus().equals("")) {
                                            rowCellList.get(j).setLayoutNo(1);
                                        }
                                    } else {
                                        if (rowCellList.get(j).getStatus().equals("A")) {
                                            rowCellList.get(j).setLayoutNo(2);
                                        } else if (rowCellList.get(j).getStatus().equals("P")) {
                                            rowCellList.get(j).setLayoutNo(6);
                                        } else if (rowCellList.get(j).getStatus().equals("")) {
                                            rowCellList.get(j).setLayoutNo(1);
                                        }
                                    }
                                } else if (isSamePrevCellType) {
                                    if (rowCellList.get(j).getStatus().equals("A")) {
                                        rowCellList.get(j).setLayoutNo(5);
                                    } else if (rowCellList.get(j).getStatus().equals("P")) {
                                        rowCellList.get(j).setLayoutNo(9);
                                    } else if (rowCellList.get(j).getStatus().equals("")) {
                                        rowCellList.get(j).setLayoutNo(1);
                                    }
                                } else {
                                    if (rowCellList.get(j).getStatus().equals("A")) {
                                        rowCellList.get(j).setLayoutNo(2);
                                    } else if (rowCellList.get(j).getStatus().equals("P")) {
                                        rowCellList.get(j).setLayoutNo(6);
                                    } else if (rowCellList.get(j).getStatus().equals("")) {
                                        rowCellList.get(j).setLayoutNo(1);
                                    }
                                }
                            } else {
                                if (isNextCellAvailable) {
                                    if (isNextBlank) {
                                        if (isSamePrevCellType) {
                                            if (rowCellList.get(j).getStatus().equals("A")) {
                                                rowCellList.get(j).setLayoutNo(5);
                                            } else if (rowCellList.get(j).getStatus().equals("P")) {
                                                rowCellList.get(j).setLayoutNo(9);
                                            } else if (rowCellList.get(j).getStatus().equals("")) {
                                                rowCellList.get(j).setLayoutNo(1);
                                            }
                                        } else {
                                            if (rowCellList.get(j).getStatus().equals("A")) {
                                                rowCellList.get(j).setLayoutNo(2);
                                            } else if (rowCellList.get(j).getStatus().equals("P")) {
                                                rowCellList.get(j).setLayoutNo(6);
                                            } else if (rowCellList.get(j).getStatus().equals("")) {
                                                rowCellList.get(j).setLayoutNo(1);
                                            }
                                        }
                                    } else if (isSameNextCellType) {
                                        if (isSamePrevCellType) {
                                            if (rowCellList.get(j).getStatus().equals("A")) {
                                                rowCellList.get(j).setLayoutNo(4);
                                            } else if (rowCellList.get(j).getStatus().equals("P")) {
                                                rowCellList.get(j).setLayoutNo(8);
                                            } else if (rowCellList.get(j).getStatus().equals("")) {
                                                rowCellList.get(j).setLayoutNo(1);
                                            }
                                        } else {
                                            if (rowCellList.get(j).getStatus().equals("A")) {
                                                rowCellList.get(j).setLayoutNo(3);
                                            } else if (rowCellList.get(j).getStatus().equals("P")) {
                                                rowCellList.get(j).setLayoutNo(7);
                                            } else if (rowCellList.get(j).getStatus().equals("")) {
                                                rowCellList.get(j).setLayoutNo(1);
                                            }
                                        }
                                    } else if (isSamePrevCellType) {
                                        if (rowCellList.get(j).getStatus().equals("A")) {
                                            rowCellList.get(j).setLayoutNo(5);
                                        } else if (rowCellList.get(j).getStatus().equals("P")) {
                                            rowCellList.get(j).setLayoutNo(9);
                                        } else if (rowCellList.get(j).getStatus().equals("")) {
                                            rowCellList.get(j).setLayoutNo(1);
                                        }
                                    } else {
                                        if (rowCellList.get(j).getStatus().equals("A")) {
                                            rowCellList.get(j).setLayoutNo(2);
                                        } else if (rowCellList.get(j).getStatus().equals("P")) {
                                            rowCellList.get(j).setLayoutNo(6);
                                        } else if (rowCellList.get(j).getStatus().equals("")) {
                                            rowCellList.get(j).setLayoutNo(1);
                                        }
                                    }
                                } else if (isSamePrevCellType) {
                                    if (rowCellList.get(j).getStatus().equals("A")) {
                                        rowCellList.get(j).setLayoutNo(5);
                                    } else if (rowCellList.get(j).getStatus().equals("P")) {
                                        rowCellList.get(j).setLayoutNo(9);
                                    } else if (rowCellList.get(j).getStatus().equals("")) {
                                        rowCellList.get(j).setLayoutNo(1);
                                    }
                                } else {
                                    if (rowCellList.get(j).getStatus().equals("A")) {
                                        rowCellList.get(j).setLayoutNo(2);
                                    } else if (rowCellList.get(j).getStatus().equals("P")) {
                                        rowCellList.get(j).setLayoutNo(6);
                                    } else if (rowCellList.get(j).getStatus().equals("")) {
                                        rowCellList.get(j).setLayoutNo(1);
                                    }
                                }
                            }
                        } else {
                            if (isNextCellAvailable) {
                                if (isNextBlank) {
                                    // When the next cell is blank and has the same status, the
                                    // current cell is blank as well, so in this branch only its
                                    // layout 1 is reached.
                                    if (isSameNextCellType) {
                                        if (rowCellList.get(j).getStatus().equals("A")) {
                                            rowCellList.get(j).setLayoutNo(3);
                                        } else if (rowCellList.get(j).getStatus().equals("P")) {
                                            rowCellList.get(j).setLayoutNo(6);
                                        } else if (rowCellList.get(j).getStatus().equals("")) {
                                            rowCellList.get(j).setLayoutNo(1);
                                        }
                                    } else {
                                        if (rowCellList.get(j).getStatus().equals("A")) {
                                            rowCellList.get(j).setLayoutNo(2);
                                        } else if (rowCellList.get(j).getStatus().equals("P")) {
                                            rowCellList.get(j).setLayoutNo(6);
                                        } else if (rowCellList.get(j).getStatus().equals("")) {
                                            rowCellList.get(j).setLayoutNo(1);
                                        }
                                    }
                                } else {
                                    if (rowCellList.get(j).getStatus().equals("A")) {
                                        rowCellList.get(j).setLayoutNo(isSameNextCellType ? 3 : 2);
                                    } else if (rowCellList.get(j).getStatus().equals("P")) {
                                        rowCellList.get(j).setLayoutNo(isSameNextCellType ? 7 : 6);
                                    } else if (rowCellList.get(j).getStatus().equals("")) {
                                        rowCellList.get(j).setLayoutNo(1);
                                    }
                                }
                            } else {
                                // With no neighbours on either side, "A" and "P" get their
                                // single-day layouts. A status other than "A", "P" or empty
                                // matches no branch anywhere in this pass, so its layout number is
                                // never set here.
                                if (rowCellList.get(j).getStatus().equals("A")) {
                                    rowCellList.get(j).setLayoutNo(2);
                                } else if (rowCellList.get(j).getStatus().equals("P")) {
                                    rowCellList.get(j).setLayoutNo(6);
                                } else if (rowCellList.get(j).getStatus().equals("")) {
                                    rowCellList.get(j).setLayoutNo(1);
                                }
                            }
                        }
                    }
                }
                // Added for every title, empty when the employee has no leave list, so the two
                // lists keep the same indexes; an empty list is dropped below as all blank.
                cells.add(rowCellList);
            }

            //Remove Column & Row, if all blank cell occurs
            for (int x = cells.size() - 1; x >= 0; x--) {
                // An employee with an empty cell list counts as all blank, because the inner loop
                // never runs. Such a column is removed together with its title.
                boolean isColumnAllBlank = true;
                for (int i = cells.get(x).size() - 1; i >= 0; i--) {
                    if (cells.get(x).get(i).getLayoutNo() != 1) {
                        isColumnAllBlank = false;
                    }
                }
                if (isColumnAllBlank) {
                    // Removing from cells and colTitles at the same index keeps them aligned.
                    // Walking backwards means a removal never shifts an index that has not been
                    // visited yet.
                    cells.remove(x);
                    colTitles.remove(x);
                }
            }
            // Transposes the grid into one list per day, each holding one cell for every remaining
            // employee in column order. For example, 30 days and 3 kept employees give 30 lists of
            // 3 cells.
            List<List<Cell>> cellListFinal = new ArrayList<>();

            for (int i = 0; i < rowTitles.size(); i++) {
                List<Cell> cellList = new ArrayList<>();
                for (int j = 0; j < cells.size(); j++) {
                    // Every kept employee list has exactly one cell per day, so index i is valid
                    // for each of them.
                    cellList.add(cells.get(j).get(i));
                }
                cellListFinal.add(cellList);
            }

            // Days on which every remaining employee is blank are removed, walking backwards as
            // above. The matching entry in rowTitles goes too, so the visible row numbers skip
            // those dates.
            for (int x = cellListFinal.size() - 1; x >= 0; x--) {
                boolean isRowAllBlank = true;
                for (int i = cellListFinal.get(x).size() - 1; i >= 0; i--) {
                    if (cellListFinal.get(x).get(i).getLayoutNo() != 1) {
                        isRowAllBlank = false;
                    }
                }
                if (isRowAllBlank) {
                    Log.e("Row No : ", "" + x);
                    cellListFinal.remove(x);
                    Log.e("Row Title : ", "" + rowTitles.get(x).getDate());
                    rowTitles.remove(x);
                }
            }

            // A new adapter is created for each load and attached to the table, and only then are
            // the lists pushed with setAllItems.
            adapter = new MyTableViewAdapter(mContext, colTitles, rowTitles, cellListFinal);
            tableView.setAdapter(adapter);
            adapter.setAllItems(colTitles, rowTitles, cellListFinal);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch runs on every resume, including a return from LeaveSummaryListActivity.
        // Without a connection, the table is hidden and the no_internet message is shown instead.
        if (Utils.isConnected(mContext)) {
            getLeaveSummaryData();
        } else {
            tableView.setVisibility(View.GONE);
            tvNoInternet.setVisibility(View.VISIBLE);
            tvNoInternet.setText(R.string.no_internet);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.ll_date_container:
                openDatePickerDialog(mTvPickDate);
                break;

            case R.id.iv_list_view:
                // Hands the current 1-based month and the year to the list screen under the same
                // extra keys this activity reads in onCreate.
                Intent intent = new Intent(mContext, LeaveSummaryListActivity.class);
                intent.putExtra("month", selectedMonth);
                intent.putExtra("year", selectedYear);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens a full date picker and writes the chosen month and year into the given label. It then
     * stores them and reloads the summary immediately.
     */
    private void openDatePickerDialog(final TextView textView) {
        int day;

        // Getting System Date
        // On using Calendar
        final Calendar c = Calendar.getInstance();
        // Today's day of month is used only as the picker's starting day. The day the user picks
        // affects only the label text, never the request.
        day = c.get(Calendar.DATE);

        // Creating Date Picker Dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                String dayStr;
                String monthStr = "";

                if (dayOfMonth < 10) {
                    dayStr = "0" + dayOfMonth;
                } else {
                    dayStr = dayOfMonth + "";
                }

                // DatePickerDialog reports a 0-based month, so adding 1 converts it to the 1-based
                // form. For example, picking 5 March 2024 arrives as month 2 and produces
                // "2024-03-05".
                month = month + 1;
                if (month <= 9) {
                    monthStr = "0" + month;
                } else {
                    monthStr = month + "";
                }

                String newDate = year + "-" + monthStr + "-" + dayStr;
                textView.setText(Utils.getMonthYearName(newDate));

                // Both fields are updated before the fetch because getLeaveSummaryData reads them
                // to build the request body.
                selectedMonth = month;
                selectedYear = year;

                getLeaveSummaryData();
            }
        }, selectedYear, selectedMonth - 1, day);

        datePickerDialog.show();
    }

    /**
     * Offers a year-and-month picker limited to the current year. It accepts the choice only when
     * the month is not later than the current month, then updates the label and reloads when
     * connected.
     */
    private void setMonthYear() {
        final Calendar calendar = Calendar.getInstance();
        YearMonthPickerDialog yearMonthPickerDialog = new YearMonthPickerDialog(mContext, calendar,
                new YearMonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onYearMonthSet(int year, int month, String monthSelected) {
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.set(Calendar.YEAR, year);
                        calendar1.set(Calendar.MONTH, month);
                        calendar1.set(Calendar.DAY_OF_MONTH, 1);

                        boolean isValidDate = true;

                        // Only a later month within the same year is rejected, because the min and
                        // max year below leave the current year as the only choice. For example,
                        // picking August while it is June fails, since MONTH 7 is greater than 5.
                        if (calendar.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR)) {
                            if (calendar.get(Calendar.MONTH) < calendar1.get(Calendar.MONTH)) {
                                isValidDate = false;
                            }
                        }
                        if (isValidDate) {
                            // The month from the dialog goes straight into Calendar.MONTH, so it
                            // is treated as 0-based and adding 1 converts it back to the 1-based
                            // field.
                            selectedMonth = calendar1.get(Calendar.MONTH) + 1;
                            selectedYear = calendar1.get(Calendar.YEAR);

                            String monthName = Utils.getShortMonthNameWithYear(calendar1);
                            mTvPickDate.setText(monthName);

                            if (Utils.isConnected(mContext)) {
                                getLeaveSummaryData();
                            } else {
                                tableView.setVisibility(View.GONE);
                                tvNoInternet.setVisibility(View.VISIBLE);
                                tvNoInternet.setText(R.string.no_internet);
                            }
                        } else {
                            Toast.makeText(mContext, "Please select valid month", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Setting both bounds to the current year restricts the dialog to that single year.
        yearMonthPickerDialog.setMaxYear(calendar.get(Calendar.YEAR));
        yearMonthPickerDialog.setMinYear(calendar.get(Calendar.YEAR));
        yearMonthPickerDialog.show();
    }

    /**
     * Builds the request body with Month and Year keys. On a fresh object accumulate acts like
     * put, so March 2024 gives {"Month":3,"Year":2024}.
     */
    private JSONObject getEmpJson(int month, int year) {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.accumulate("Month", month);
            jsObj.accumulate("Year", year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * Parses a leave date in "MM/dd/yyyy" form and returns its day of month through Date.getDate.
     * For example, "03/15/2024" returns 15, the row number setAdapter matches against.
     */
    private int getDateDay(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1.getDate();
    }
}
