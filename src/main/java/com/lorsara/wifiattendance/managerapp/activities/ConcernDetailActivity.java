/*
 * Shows the details of one employee concern passed in through intent extras: photo, id, name,
 * concern type, date, in and out times, and an optional comment. onCreate reads the extras before
 * initView, because initView formats and shows them right away. The action code decides which
 * detail cards appear, and a non-empty comment then overrides the comment card's visibility. Only
 * the back label has a listener, and it closes the screen.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.utils.Utils;

import java.util.Calendar;

public class ConcernDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgUser;
    private TextView tvId, tvEmpName, tvConcernType, tvDate, tvEmpInTime;
    private TextView tvComment;
    private TextView tvEmpOutTime, tvBack;
    private CardView cardTimeDate, cardDate, cardComment;

    String empPicLink;
    int empId;
    String empName;
    int action;
    String comment;
    String inTime;
    String outTime;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concern_detail);
        mContext = this;
        // This must come before initView, which fills the date and time views from inTime, outTime
        // and the other fields set here.
        getIntentData();
        initView();
        initListener();
    }

    private void getIntentData() {
        empPicLink = getIntent().getStringExtra("emp_pic");
        // A missing emp_id or action extra reads as 0; an id of 0 is shown as "0", and action 0
        // matches none of the type branches.
        empId = getIntent().getIntExtra("emp_id", 0);
        empName = getIntent().getStringExtra("emp_name");
        action = getIntent().getIntExtra("action", 0);
        inTime = getIntent().getStringExtra("emp_in_time");
        outTime = getIntent().getStringExtra("emp_out_time");
        comment = getIntent().getStringExtra("comment");
    }

    @Override
    protected void initView() {
        // The date label comes from inTime alone, written as day-month-two-digit-year with no zero
        // padding: day 5 with Calendar.MONTH 2 (months count from 0) gives "5-3-" followed by the
        // last two digits of the year.
        Calendar cal = Utils.getDateFromStringWithSlash(inTime);
        String year = String.valueOf(cal.get(Calendar.YEAR)).substring(2);
        String date = cal.get(Calendar.DAY_OF_MONTH) + "-" + (cal.get(Calendar.MONTH) + 1)
                + "-" + year;
        tvBack = findViewById(R.id.tv_back);
        cardTimeDate = findViewById(R.id.card_emp_date_time);
        // All three cards start hidden, so only the ones the action code turns on become visible.
        cardTimeDate.setVisibility(View.GONE);
        cardDate = findViewById(R.id.card_emp_date);
        cardDate.setVisibility(View.GONE);
        cardComment = findViewById(R.id.card_comment);
        cardComment.setVisibility(View.GONE);
        mImgUser = findViewById(R.id.img_user);
        // Glide loads the photo from the link asynchronously into the image view.
        Glide.with(mContext).load(empPicLink).into(mImgUser);
        tvId = findViewById(R.id.tv_id);
        tvId.setText(empId + "");
        tvEmpName = findViewById(R.id.tv_emp_name);
        tvEmpName.setText(empName);
        tvConcernType = findViewById(R.id.tv_concern_type);
        // Action codes: 1 = attendance (date and time cards), 2 = leave (date card), 3 = other
        // (date and comment cards).
        if (action == 1) {
            tvConcernType.setText("Attendance");
            cardTimeDate.setVisibility(View.VISIBLE);
            cardDate.setVisibility(View.VISIBLE);
        }
        if (action == 2) {
            tvConcernType.setText("Leave");
            cardDate.setVisibility(View.VISIBLE);
        }
        if (action == 3) {
            tvConcernType.setText("Other");
            cardDate.setVisibility(View.VISIBLE);
            cardComment.setVisibility(View.VISIBLE);
        }
        tvDate = findViewById(R.id.tv_date);
        tvDate.setText(date);
        tvEmpInTime = findViewById(R.id.tv_emp_in_time);
        // The in and out times are each parsed and shown only when their string is non-empty;
        // otherwise the view keeps its layout text.
        if (inTime != null && !inTime.equals("")) {
            Calendar calTime = Utils.getDateFromStringWithSlash(inTime);
            tvEmpInTime.setText(Utils.getTimeFromCal(calTime) + "");
        }
        tvEmpOutTime = findViewById(R.id.tv_emp_out_time);
        if (outTime != null && !outTime.equals("")) {
            Calendar calTime = Utils.getDateFromStringWithSlash(outTime);
            tvEmpOutTime.setText(Utils.getTimeFromCal(calTime) + "");
        }
        tvComment = findViewById(R.id.tv_comment);
        // This runs after the action checks and wins over them: an action 3 concern with no
        // comment ends with the comment card hidden, and a comment on any action shows the card.
        if (comment != null && !comment.isEmpty()) {
            cardComment.setVisibility(View.VISIBLE);
            tvComment.setText(comment);
        } else {
            cardComment.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        tvBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_back:
                finish();
                break;
        }

    }
}
