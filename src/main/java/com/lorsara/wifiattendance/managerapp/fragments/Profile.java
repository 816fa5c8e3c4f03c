/*
 * Shows the details of one employee. The employee id is sent in a POST request each time the
 * fragment resumes, and the reply is parsed into EmployeeData with Gson. Its photo link,
 * department name and employee id are stored in the ProfileDataSingletonClass instance, and then
 * the fields are written into the views found in init. Several optional text fields fall back to
 * "NA" when they are null or empty, and the blood group and date-of-birth rows are set visible
 * when the data is shown.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.models.EmployeeData;
import com.lorsara.wifiattendance.managerapp.models.ProfileDataSingletonClass;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends BaseFragment implements View.OnClickListener {

    private Context mContext;

    private TextView mTvEmpId;
    private TextView mTvEmpName;
    private TextView mTvEmpDept;
    private TextView mTvEmpMobile;
    private TextView mTvDesignation;
    private TextView mTvMaritialStatus;
    private TextView mTvEmpFather;
    private TextView mTvEmpMother;
    private TextView mTvEmpEmergMob;
    private TextView mTvEmpAddress;
    private TextView mTvEmpPerAddress;
    private TextView mTvEmpBlood;
    private TextView mTvEmpDob;
    private ImageView mImgEmp;

    private RelativeLayout mViewBloodGroup;
    private RelativeLayout mViewDOB;

    /**
     * Kept across onCreateView calls, so the layout is inflated once and reused.
     */
    private View view;
    private int empId;

    public Profile() {
        // Required empty public constructor
    }

    /**
     * empId is kept in the arguments too, so a fragment the system re-creates keeps it. With the
     * no-argument constructor alone it stays 0, and 0 is what getEmpJson sends.
     */
    public Profile(int empId) {
        this.empId = empId;
        Bundle args = new Bundle();
        args.putInt("empId", empId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, empId keeps whatever value the field already holds.
        if (getArguments() != null) empId = getArguments().getInt("empId");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_profile, container, false);
        }
        mContext = getActivity();
        init(view);
        initListeners();

        return view;
    }

    public void init(View view) {

        mTvEmpId = view.findViewById(R.id.tv_empId);
        mTvEmpName = view.findViewById(R.id.tv_empName);
        mTvEmpDept = view.findViewById(R.id.tv_empDept);
        mTvEmpMobile = view.findViewById(R.id.tv_empMobile);
        mTvDesignation = view.findViewById(R.id.tv_empDesg);
        mTvMaritialStatus = view.findViewById(R.id.tv_empMaritialStatus);
        mTvEmpFather = view.findViewById(R.id.tv_empFather);
        mTvEmpMother = view.findViewById(R.id.tv_empMother);
        mTvEmpEmergMob = view.findViewById(R.id.tv_empEmergencyMob);
        mTvEmpAddress = view.findViewById(R.id.tv_address);
        mTvEmpPerAddress = view.findViewById(R.id.tv_permAddress);
        mTvEmpBlood = view.findViewById(R.id.tv_bloodGrp);
        mTvEmpDob = view.findViewById(R.id.tv_dob);
        mImgEmp = view.findViewById(R.id.img_emp);

        mViewBloodGroup = view.findViewById(R.id.rl_blood_group);
        mViewDOB = view.findViewById(R.id.rl_dob);

    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is requested again on every resume, so the views always show the latest
        // reply.
        callEmployeeDetailApi();
    }

    @Override
    public void initListeners() {

    }


    private void callEmployeeDetailApi() {

        new VolleyWebserviceCall().volleyPostCallJsonRequestWithHeader(mContext,
                ApiConsts.API_URL + ApiConsts.CMD_GET_EMP_DETAIL,
                getEmpJson(),
                new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object result, String message, int statusCode) {

                        Utils.objectToJSONObject(result);

                        EmployeeData EMPData = new Gson().fromJson(result.toString(), EmployeeData.class);
                        // The three values go into the shared singleton before any view is filled.
                        ProfileDataSingletonClass.getInstance().setPhotoLink(EMPData.getPhotoLink());
                        ProfileDataSingletonClass.getInstance().setDeptName(EMPData.getDepartmentName());
                        ProfileDataSingletonClass.getInstance().setEmpId(EMPData.getEmployeeId());
                        setUserData(EMPData);
                    }

                    @Override
                    public void onError(Object result, String message, int statusCode) {
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }, true, ApiConsts.CMD_GET_EMP_DETAIL);
    }

    private void setUserData(EmployeeData empData) {

        // An empty or null code leaves the text as it was. Otherwise the code is given an "RB-"
        // prefix unless it already starts with "RB": "123" becomes "RB-123", and "RB-5" stays
        // "RB-5".
        if (!TextUtils.isEmpty(empData.getEmployeeCode()))
            mTvEmpId.setText(empData.getEmployeeCode().startsWith("RB") ? empData.getEmployeeCode() : "RB-" + empData.getEmployeeCode());
        // This uses plain string concatenation, so a null first or last name appears as the text
        // null.
        mTvEmpName.setText(empData.getFirstName() + " " + empData.getLastName());
        mTvEmpDept.setText(empData.getDepartmentName());
        mTvEmpMobile.setText(empData.getMobileNo());
        mTvDesignation.setText(empData.getDesignationName());
        mTvMaritialStatus.setText(empData.getMaritalStatus());
        // Only null and "" fall back to "NA". A whitespace-only name passes the check and is
        // trimmed to empty text. The father's and mother's names are trimmed; the emergency
        // contact and permanent address are not.
        if (empData.getFatherName() != null && !empData.getFatherName().equals("")) {
            mTvEmpFather.setText(empData.getFatherName().trim());
        } else {
            mTvEmpFather.setText("NA");
        }
        if (empData.getMotherName() != null && !empData.getMotherName().equals("")) {
            mTvEmpMother.setText(empData.getMotherName().trim());
        } else {
            mTvEmpMother.setText("NA");
        }
        if (empData.getEmergencyContact() != null && !empData.getEmergencyContact().equals("")) {
            mTvEmpEmergMob.setText(empData.getEmergencyContact());
        } else {
            mTvEmpEmergMob.setText("NA");
        }
        // The current address, like the mobile number, department, designation and marital status,
        // is shown as received, with no "NA" fallback.
        mTvEmpAddress.setText(empData.getAddress());
        if (empData.getPermanentAddress() != null && !empData.getPermanentAddress().equals("")) {
            mTvEmpPerAddress.setText(empData.getPermanentAddress());
        } else {
            mTvEmpPerAddress.setText("NA");
        }

        mViewBloodGroup.setVisibility(View.VISIBLE);
        mViewDOB.setVisibility(View.VISIBLE);

        mTvEmpBlood.setText(empData.getBloodGroup());
        // The date of birth is shown through Utils.getDateFormatDDMMMYYYT, not as the raw string
        // from the reply.
        mTvEmpDob.setText(Utils.getDateFormatDDMMMYYYT(empData.getDOB()));

        // The photo link from the reply is loaded into mImgEmp through Utils.setProfileImageAlt.
        Utils.setProfileImageAlt(mContext, empData.getPhotoLink(), mImgEmp);

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The request body has the single key EmployeeId, taken from empId as it stands when the
     * request is sent. A JSONException is only printed, and the object is returned whether or not
     * the key was added.
     */
    private JSONObject getEmpJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("EmployeeId", empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
