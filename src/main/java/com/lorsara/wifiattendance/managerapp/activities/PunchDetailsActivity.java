/*
 * Shows one punch record built entirely from the extras of the starting Intent. In initView the
 * employee id, name, team, in and out times, office location and photo path are copied into the
 * views. When in or out coordinates are present as text, they are parsed to doubles and passed to
 * LocationUtils, and the string it returns is shown as that punch's address. The photo path is
 * loaded into the round profile view by Glide, and the back label finishes the activity.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.utils.LocationUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class PunchDetailsActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private CircleImageView mImgUserProfile;
    private TransparentProgressDialog mDialog;
    private JSONObject jsonObject;
    private TextView mTxtEmpId, mTxtEmpName, mTxtEmpMain, mTxtTeamName, mTxtTeamNameMain, mTxtInAddress;
    private TextView mTxtInTime, mTxtOutTime, mTxtOutAddress, mTvBack,tvOfficeLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_details);
        mContext = this;
        mDialog = new TransparentProgressDialog(mContext);
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        mImgUserProfile = findViewById(R.id.img_user_profile);
        mTvBack = findViewById(R.id.tv_back);
        mTxtEmpId = findViewById(R.id.txt_emp_id);
        mTxtEmpName = findViewById(R.id.txt_emp_name);
        mTxtEmpMain = findViewById(R.id.txt_emp_name_main);
        mTxtTeamNameMain = findViewById(R.id.txt_team_name_main);
        mTxtTeamName = findViewById(R.id.txt_team_name);
        mTxtInTime = findViewById(R.id.txt_emp_in_time);
        mTxtInAddress = findViewById(R.id.txt_emp_in_address);
        mTxtOutTime = findViewById(R.id.txt_out_time);
        mTxtOutAddress = findViewById(R.id.txt_out_address);
        tvOfficeLocation = findViewById(R.id.tvOfficeLocation);

        TextView tabTitle = findViewById(R.id.tv_screentitle);
        tabTitle.setText("Punch Details");


        // The id extra is shown after a fixed prefix, and string concatenation turns a missing
        // extra into the text null after that prefix.
        mTxtEmpId.setText("RB" + getIntent().getStringExtra("EmployeeId"));
        mTxtEmpName.setText(getIntent().getStringExtra("EmployeeName"));
        // A missing Team extra shows empty text. The name, time and location extras are set as
        // they arrive, and TextView displays a null text as empty.
        mTxtTeamName.setText(getIntent().getStringExtra("Team")!=null?getIntent().getStringExtra("Team"):"");
        mTxtTeamNameMain.setText(getIntent().getStringExtra("Team")!=null?getIntent().getStringExtra("Team"):"");
        mTxtEmpMain.setText(getIntent().getStringExtra("EmployeeName"));
        mTxtInTime.setText(getIntent().getStringExtra("inTime"));
        mTxtOutTime.setText(getIntent().getStringExtra("outTime"));
        tvOfficeLocation.setText(getIntent().getStringExtra("officeLocation"));

        String inlat=getIntent().getStringExtra("inTimelat");
        // The address is looked up only when the latitude text is non-null and non-empty. The
        // matching longitude is then parsed too, so it must be present and numeric, because
        // Double.parseDouble throws on null or malformed text.
        if(inlat!=null && !inlat.equalsIgnoreCase("") && inlat!=null) {
            String Address = LocationUtils.getAddressFromLatLong(this, Double.parseDouble(getIntent().getStringExtra("inTimelat")), Double.parseDouble(getIntent().getStringExtra("inTimelong")));
            mTxtInAddress.setText(Address);
        }

        String outlat=getIntent().getStringExtra("outTimelat");
        // Same rule for the out punch: a record without an out latitude leaves the out address as
        // the layout defines it.
        if(outlat!=null && !outlat.equals("") && outlat!=null) {
            String OutAddress = LocationUtils.getAddressFromLatLong(this, Double.parseDouble(getIntent().getStringExtra("outTimelat")), Double.parseDouble(getIntent().getStringExtra("outTimelong")));
            mTxtOutAddress.setText(OutAddress);
        }

        // Glide.with(this) ties the image load to this activity's lifecycle.
        Glide.with(this)
                .load(getIntent().getStringExtra("PhotoPath"))
                .into(mImgUserProfile);
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back label is registered with this listener.
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
