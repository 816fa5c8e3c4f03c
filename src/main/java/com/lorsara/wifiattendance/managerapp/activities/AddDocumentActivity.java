/*
 * Lets a manager pick a PDF, give it a title and choose who it is shared with, then uploads it as
 * a multipart form. onCreate loads the team list, which fills the team spinner with an "All" entry
 * first. Picking a real team fetches that team's members into a second spinner, also headed by
 * "All". The attach button opens a PDF picker whose result is stored in uploadFileList and named
 * on screen. Submit checks the title and file, maps the two spinner choices to the ShareWith,
 * ShareWithTeam and ShareWithEmp codes, and posts them with the file; a successful reply closes
 * the screen.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.models.TeamListResponse;
import com.lorsara.wifiattendance.managerapp.models.TeamMemberData;
import com.lorsara.wifiattendance.managerapp.models.TeammembersResponse;
import com.lorsara.wifiattendance.managerapp.utils.PermissionUtility;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddDocumentActivity extends BaseActivity implements View.OnClickListener {

    private TextView mBtnBack, mTvPickedFileName, mTvSubmit, mTvCurrentDate, mTvCurrentTime;
    private Spinner mTeamSpinner, mTeamMemberSpinner;
    private ImageView mAttachFile, mIvSelectedFile;
    private Context mContext;
    private EditText mDocTitle;
    /**
     * Holds the picked file under the single key "Document", so a new pick replaces the old one;
     * isValid treats an empty map as no file chosen.
     */
    private Map<String, Uri> uploadFileList = new HashMap<>();
    /**
     * Maps team name to team id in spinner order, with "All" mapped to -2. It stays null until a
     * non-empty team list arrives, and a repeated name keeps its first position but takes the last
     * id.
     */
    private HashMap<String, Integer> teamHashMap;
    /**
     * Maps member full name to employee id for the current team, with "All" mapped to -3; it is
     * rebuilt on each accepted member reply.
     */
    private HashMap<String, Integer> teamMemberHashMap;
    /**
     * Teams from the list reply; setTeamSpinner reads it to build teamHashMap.
     */
    private ArrayList<TeamListResponse> mTeamList = new ArrayList<>();
    private ArrayList<TeamMemberData> mTeamMemberList;
    /**
     * Row holding the member spinner; it is hidden while the team "All" is selected, because
     * callAddDocumentApi then ignores any member choice.
     */
    private LinearLayout llTeamMemberContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_document);
        mContext = this;
        initView();
        initListener();
        // The team list is fetched once here; its reply builds the team spinner, whose selection
        // in turn starts member loading.
        getTeamListData();
        Utils.hideKeyBoard(this);
    }

    @Override
    protected void initView() {
        mBtnBack = findViewById(R.id.tv_back);
        // Set screen title
        TextView tvScreenTitle = findViewById(R.id.tv_screentitle);
        tvScreenTitle.setText(getResources().getString(R.string.add_document));
        mTvSubmit = findViewById(R.id.tv_submit);
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvSubmit.setText(getString(R.string.submit));
        mTvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
        mAttachFile = findViewById(R.id.iv_attach_file);
        mTvPickedFileName = findViewById(R.id.tv_pick_file_name);
        mTeamSpinner = findViewById(R.id.sp_team_names);
        mTeamMemberSpinner = findViewById(R.id.sp_team_member_names);
        mDocTitle = findViewById(R.id.et_doc_title);
        llTeamMemberContainer = findViewById(R.id.ll_team_member);
        mIvSelectedFile = findViewById(R.id.iv_selected_file);
        mTvCurrentDate = findViewById(R.id.tv_date);
        mTvCurrentTime = findViewById(R.id.tv_time);
        mTvCurrentDate.setText(Utils.getCurrentDate());
        mTvCurrentTime.setText(Utils.getCurrentTime());

    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mAttachFile.setOnClickListener(this);

    }


    /**
     * Opens the system picker limited to PDF documents; the result arrives in onActivityResult
     * under request code 56, which both places must share.
     */
    private void browseDocuments() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.setType("application/pdf");
        startActivityForResult(i, 56);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                Utils.hideKeyboard(this);
                break;
            case R.id.iv_attach_file:
                // The picker opens only when the storage permission check passes; otherwise the
                // tap does nothing further here.
                if (PermissionUtility.checkExternalStoragePermission(mContext)) {
                    browseDocuments();
                }
                break;
            case R.id.ll_doc_container:
                Utils.hideKeyboard(this);
                break;
            case R.id.tv_submit:
                // isValid runs first, so a missing title or file shows its toast even when
                // offline; the upload is sent only when both checks pass.
                if (isValid() && Utils.isConnected(this)) {
                    callAddDocumentApi();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, which leaves any earlier file in
        // place.
        if (requestCode == 56 && resultCode == RESULT_OK && null != data) {
            try {
                Uri fileUri = data.getData();
                // The URI is stored before the name is resolved, so the pick is kept for upload
                // even if the name lookup below fails.
                uploadFileList.put("Document", fileUri);

                String uriString = fileUri.toString();

                File myFile = new File(uriString);

                String displayName = null;
                String fileName = null;

                if (uriString.startsWith("content://")) {
                    Cursor cursor = null;
                    try {
                        cursor = getContentResolver().query(fileUri, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            fileName = displayName;
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else if (uriString.startsWith("file://")) {
                    fileName = myFile.getName();
                }


                // When no name is resolved, such as for other URI schemes, the file icon is
                // hidden, but the URI stays in uploadFileList.
                if (fileName != null) {
                    mIvSelectedFile.setVisibility(View.VISIBLE);
                    mTvPickedFileName.setText(fileName);
                } else {
                    mIvSelectedFile.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void callAddDocumentApi() {
        try {
            String url = ApiConsts.API_URL + ApiConsts.CMD_ADD_DOCUMENT_API;
            VolleyWebserviceCall wsCall = new VolleyWebserviceCall();
            JSONObject obj = new JSONObject();
            String ShareWith = "0", ShareWithTeam = "0", ShareWithEmp = "0";
            // Spinner text is mapped back to ids through the maps built in setTeamSpinner and
            // setTeamMemberSpinner. A lookup that throws lands in the outer catch and shows the
            // error toast.
            int teamId = teamHashMap.get(mTeamSpinner.getSelectedItem().toString());
            // When the team "All" is chosen, memberId is set to -3, the value of the member "All"
            // entry, without reading the member map.
            int memberId = teamId == -2 ? -3 : teamMemberHashMap.get(mTeamMemberSpinner.getSelectedItem().toString());

            // "All" teams gives ShareWith 1 with both ids 0. A team with member "All" gives
            // ShareWith 2 and the team id. A single member gives ShareWith 3 and that employee id.
            // For example, team id 7 with member "All" sends ShareWith "2", ShareWithTeam "7" and
            // ShareWithEmp "0".
            if (teamId == -2) {
                ShareWithTeam = "0";
                ShareWithEmp = "0";
                ShareWith = "1";
            } else {
                if (memberId == -3) {
                    ShareWith = "2";
                    ShareWithEmp = "0";
                    ShareWithTeam = String.valueOf(teamId);
                } else {
                    ShareWith = "3";
                    ShareWithTeam = "0";
                    ShareWithEmp = String.valueOf(memberId);
                }
            }

            obj.put("ShareWith", ShareWith);
            obj.put("ShareWithEmp", ShareWithEmp);
            obj.put("ShareWithTeam", ShareWithTeam);
            // The title is trimmed the same way isValid checks it, so a title of only spaces never
            // reaches here.
            obj.put("Title", mDocTitle.getText().toString().trim());

            // The fields go as form data next to the files in uploadFileList, each file sent with
            // a .pdf extension and the application/pdf type.
            wsCall.volleyPostCallJsonRequestFormDataWithMultipleFileAndHeader(mContext, obj,
                    uploadFileList, ".pdf",
                    "application/pdf", url,
                    new VolleyWebserviceCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject response, String tag, int requestCode) {
                            try {
                                // Only a reply with IsCallSuccessful true shows the server message
                                // and closes the screen; a false or missing flag leaves the form
                                // open with no message.
                                if (response.has("IsCallSuccessful") && response.getBoolean("IsCallSuccessful")) {
                                    String message = response.getString("Message");
                                    Utils.showToast(mContext, message);
                                    finish();
                                    Utils.hideKeyboard(AddDocumentActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(JSONObject response, String tag, int requestCode) {
                            Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }, true, url);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    private void getTeamListData() {
        VolleyWebserviceCall wsCall = new VolleyWebserviceCall();
        wsCall.volleyGetCallJsonRequest(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_TEAM_LIST,
                new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object responseObject, String tag, int requestCode) {
                        // The reply is read as a JSON array of teams; an empty array leaves the
                        // team spinner unset and teamHashMap null.
                        TeamListResponse[] teamRes = new Gson().fromJson(responseObject.toString(),
                                TeamListResponse[].class);
                        if (teamRes.length > 0) {
                            ArrayList<TeamListResponse> teamData = new ArrayList<>(Arrays.asList(teamRes));
                            mTeamList.addAll(teamData);
                            setTeamSpinner();
                        }

                    }

                    @Override
                    public void onError(Object responseObject, String tag, int requestCode) {
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }, true, ApiConsts.CMD_GET_TEAM_LIST);
    }

    /**
     * Asks the server for one team's members. It runs on each team selection, so replies can
     * arrive for teams that are no longer chosen.
     */
    private void callTeamMemberListApi(final int teamId) {
        try {
            VolleyWebserviceCall wsCall = new VolleyWebserviceCall();
            JSONObject postData = new JSONObject();
            postData.accumulate("TeamId", teamId);
            wsCall.volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_TEAM_MEMBER_LIST, postData,
                    new VolleyWebserviceCallBack() {
                        @Override
                        public void onSuccess(Object responseObject, String tag, int requestCode) {
                            // A reply for a team that is no longer chosen is dropped.
                            if (teamHashMap.get(mTeamSpinner.getSelectedItem().toString()) != teamId)
                                return;
                            Utils.objectToJSONObject(responseObject);
                            TeammembersResponse response = new Gson().fromJson(responseObject.toString(), TeammembersResponse.class);
                            // A null or empty member list leaves only "All", the whole team.
                            mTeamMemberList = new ArrayList<>();
                            if (response.getTeamMembersList() != null) {
                                mTeamMemberList.addAll(response.getTeamMembersList());
                            }
                            // Setting a new adapter resets the member choice to "All" each time a
                            // team's members arrive.
                            setTeamMemberSpinner();

                        }

                        @Override
                        public void onError(Object responseObject, String tag, int requestCode) {
                            Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }, true, ApiConsts.CMD_GET_TEAM_MEMBER_LIST);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTeamSpinner() {
        // Rebuilt from scratch each time. LinkedHashMap keeps insertion order, so the spinner
        // lists "All" first and then the teams in reply order.
        teamHashMap = new LinkedHashMap<>();

        teamHashMap.put("All", -2);

        for (TeamListResponse response : mTeamList) {
            teamHashMap.put(response.getTeamName(), response.getTeamId());
        }

        // The spinner items are the map keys, so the text at each position is exactly what
        // onItemSelected and callAddDocumentApi look up in teamHashMap.
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, new ArrayList<>(teamHashMap.keySet()));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mTeamSpinner.setAdapter(arrayAdapter);
        mTeamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    //getting the selected team name from spinner
                    String selectedTeamName = (String) parent.getItemAtPosition(position);
                    int SelectedTeamId = teamHashMap.get(selectedTeamName);

                    // -2 marks "All": the member row is hidden and no member request is made. Any
                    // other id shows the row and loads that team's members.
                    if (SelectedTeamId == -2)
                        llTeamMemberContainer.setVisibility(View.GONE);

                    else {
                        llTeamMemberContainer.setVisibility(View.VISIBLE);
                        callTeamMemberListApi(SelectedTeamId);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void setTeamMemberSpinner() {
        teamMemberHashMap = new LinkedHashMap<>();

        // -3 marks the whole team, which callAddDocumentApi sends as ShareWith 2. Members sharing
        // a full name collapse into one entry holding the last employee id.
        teamMemberHashMap.put("All", -3);

        for (TeamMemberData response : mTeamMemberList) {
            teamMemberHashMap.put(response.getFullName(), response.getEmployeeId());
        }

        final ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, new ArrayList<>(teamMemberHashMap.keySet()));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mTeamMemberSpinner.setAdapter(arrayAdapter);

    }


    /**
     * The title is checked before the file, so each tap reports only the first problem.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(mDocTitle.getText().toString().trim())) {
            Utils.showToast(mContext, getString(R.string.please_enter_title));
            return false;
        } else if (uploadFileList != null && uploadFileList.size() == 0) {
            Utils.showToast(mContext, getString(R.string.please_choose_file));
            return false;
        }


        return true;
    }

}
