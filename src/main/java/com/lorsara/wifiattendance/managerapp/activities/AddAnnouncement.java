/*
 * Lets a manager write an announcement with a title, a description, chosen teams and up to four
 * attached images, then post it. onCreate builds the views, wires the click handlers and requests
 * the team list, which fills the multi-select spinner and a name-to-id map. Picked images arrive
 * in onActivityResult, where each one adds a bitmap and a file path to two parallel lists that the
 * image strip displays. Submit validates the form, turns the selected team names into
 * comma-separated ids, and posts the text fields and bitmaps as form data; a successful reply
 * shows the server message and closes the screen.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.UploadImageAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.MultiSelectionSpinner;
import com.lorsara.wifiattendance.managerapp.interfaces.IRowClick;
import com.lorsara.wifiattendance.managerapp.media_picker.ImagePicker;
import com.lorsara.wifiattendance.managerapp.media_picker.MediaFilePath;
import com.lorsara.wifiattendance.managerapp.models.TeamListResponse;
import com.lorsara.wifiattendance.managerapp.utils.PermissionUtility;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class AddAnnouncement extends BaseActivity implements View.OnClickListener, IRowClick {

    /**
     * Request code passed to startActivityForResult for the picker; onActivityResult handles only
     * results with this code and RESULT_OK.
     */
    private static final int CODE_SELECT_IMAGE = 22;
    /**
     * onRequestPermissionsResult reopens the picker only for results with this code.
     */
    private static final int CODE_EXTERNAL_STORAGE = 1214;

    private TextView tvBack, tvTitle;
    private Context mContext;
    private ImageView mAttachImages;
    private EditText mEtTitle, mEtDescription;
    private RecyclerView mRvAttachImages;
    /**
     * Kept in step with selectedImagePathList: index i in both lists is the same picked image. The
     * adapter holds this list object, so adding or removing entries needs only a notify, while
     * replacing the object needs a new adapter.
     */
    private ArrayList<Bitmap> selectedImageList = new ArrayList<>();
    private ArrayList<String> selectedImagePathList = new ArrayList<>();
    private UploadImageAdapter uploadImageAdapter;
    private MultiSelectionSpinner mTeamSpinner;
    private TextView mTvSubmit;
    /**
     * Filled by setSpinner from the team response; a LinkedHashMap keeps the server's order, and a
     * repeated team name keeps the id that came last.
     */
    private HashMap<String, Integer> categoryHashMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_announcement);
        mContext = this;
        initView();
        initListener();
        // The request is asynchronous, so the spinner stays empty until the success callback runs
        // setSpinner.
        getTeamListData();
    }

    protected void initView() {
        tvBack = findViewById(R.id.tv_back);
        tvTitle = findViewById(R.id.tv_screentitle);
        tvTitle.setText(getResources().getString(R.string.announcement));
        mTvSubmit = findViewById(R.id.tv_submit);
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvSubmit.setText(getString(R.string.submit));
        mTvSubmit.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
        mTeamSpinner = findViewById(R.id.sp_multiple_select);
        mEtDescription = findViewById(R.id.et_announcement_description);
        mEtTitle = findViewById(R.id.et_announcement_title);
        mAttachImages = findViewById(R.id.iv_attach_photo);
        mRvAttachImages = findViewById(R.id.rv_attach_image_list);
        mRvAttachImages.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false));
    }

    protected void initListener() {
        mTvSubmit.setOnClickListener(this);
        mAttachImages.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //Get team list data ------------
    private void getTeamListData() {

        VolleyWebserviceCall mVolleyWebserviceCall = new VolleyWebserviceCall();
        // The success callback parses the result as a JSON array of teams; an empty array leaves
        // the spinner and the map as they were.
        mVolleyWebserviceCall.volleyGetCallJsonRequest(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_TEAM_LIST,
                new VolleyWebserviceCallBack() {
                    public void onSuccess(Object result, String message, int statusCode) {

                        Gson gson = new Gson();
                        TeamListResponse[] data = gson.fromJson(result.toString(), TeamListResponse[].class);
                        if (data.length > 0) {
                            ArrayList<TeamListResponse> teamData = new ArrayList<>(Arrays.asList(data));
                            setSpinner(teamData);

                        }
                    }

                    public void onError(Object result, String message, int statusCode) {
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }, true, ApiConsts.CMD_GET_TEAM_LIST);
    }

    //Set Team List in spinner
    private void setSpinner(ArrayList<TeamListResponse> teamData) {
        ArrayList<String> str = new ArrayList<>();
        // A new map on every call, so a reload replaces the old names instead of merging with
        // them.
        categoryHashMap = new LinkedHashMap<>();
        for (TeamListResponse modal : teamData) {
            str.add(modal.getTeamName());
            categoryHashMap.put(modal.getTeamName(), modal.getTeamId());
        }

        mTeamSpinner.setItems(str);
        mTeamSpinner.setSelection(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                Utils.hideKeyboard(AddAnnouncement.this);
                finish();
                break;
            case R.id.ll_anc_container:
                Utils.hideKeyboard(AddAnnouncement.this);
                break;
            case R.id.iv_attach_photo:
                // When the check returns false, the picker opens only later, from
                // onRequestPermissionsResult, if that result grants the first permission.
                boolean result =
                        PermissionUtility.checkCameraAndExternalStoragePermission(AddAnnouncement.this);
                if (result) {
                    imagePicker();
                }
                break;
            case R.id.tv_submit:
                // isValid shows its own toast on failure, so nothing is sent unless all three
                // checks pass.
                if (isValid())
                    getSelectedTeamList();
                break;
        }
    }


    private void imagePicker() {
        Intent mIntent = ImagePicker.getPickImageIntent(AddAnnouncement.this);
        startActivityForResult(mIntent, CODE_SELECT_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CODE_SELECT_IMAGE && resultCode == RESULT_OK) {
            try {
                // With no result intent, ImagePicker is asked for both the bitmap and the uri with
                // null data. Here the bitmap is added before the path, so a failing path lookup
                // leaves one extra bitmap, which the catch block trims.
                if (data == null) {
                    Bitmap bmp = ImagePicker.getImageFromResult(mContext, resultCode, data);
                    selectedImageList.add(bmp);
                    Uri thisUri = ImagePicker.getImageUriFromResult(mContext, resultCode, null);
                    String p = MediaFilePath.getPath(mContext, thisUri);
                    selectedImagePathList.add(p);
                } else {
                    if (data.getClipData() != null) {
                        int count = data.getClipData().getItemCount(); //evaluate the count before the for loop --- otherwise, the count is evaluated every loop.
                        // A clip holding one item that also has a data uri is handled like a
                        // single pick rather than by the loop.
                        if (count == 1 && data.getData() != null) {

                            Uri thisUri = ImagePicker.getImageUriFromResult(mContext, resultCode, data);
                            String p = MediaFilePath.getPath(mContext, thisUri);
                            selectedImagePathList.add(p);
                            Bitmap bmp = ImagePicker.getImageFromResult(mContext, resultCode, data);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // Encoding to PNG and decoding again gives a new bitmap built from
                            // lossless bytes; PNG ignores the quality value of 100.
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            InputStream in = new ByteArrayInputStream(stream.toByteArray());
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            selectedImageList.add(bitmap);

                        } else {
                            // Each clip item yields one path and one bitmap, so picking three
                            // images adds three entries to each list.
                            for (int i = 0; i < count; i++) {

                                Uri thisUri = data.getClipData().getItemAt(i).getUri();
                                String p = MediaFilePath.getPath(mContext, thisUri);
                                Bitmap bmp = ImagePicker.getImageFromResultMulti(mContext, resultCode, data, thisUri);
                                // Falls back to reading the uri through MediaStore when the picker
                                // helper returns no bitmap for it.
                                if (bmp == null)
                                    bmp = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), thisUri);
                                // The path is added before the bitmap is re-encoded, so a failure
                                // in compress or decode leaves the path list one entry longer for
                                // the catch block to trim.
                                selectedImagePathList.add(p);
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                InputStream in = new ByteArrayInputStream(stream.toByteArray());
                                Bitmap bitmap = BitmapFactory.decodeStream(in);
                                selectedImageList.add(bitmap);


                            }
                        }

                    } else {
                        Uri thisUri = ImagePicker.getImageUriFromResult(mContext, resultCode, data);
                        String p = MediaFilePath.getPath(mContext, thisUri);
                        selectedImagePathList.add(p);
                        Bitmap imageFromResult = ImagePicker.getImageFromResult(mContext, resultCode, data);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        imageFromResult.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        InputStream in = new ByteArrayInputStream(stream.toByteArray());
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        selectedImageList.add(bitmap);
                    }
                }

                // Called after every kind of successful pick, so the four-image limit and the
                // strip refresh apply to each one.
                setUploadImageAdapter();
            } catch (Exception e) {
                e.printStackTrace();
                // An image that cannot be read is dropped: both lists keep the images read before
                // it, and those are shown.
                while (selectedImagePathList.size() > selectedImageList.size())
                    selectedImagePathList.remove(selectedImagePathList.size() - 1);
                // Example: after a failed decode with 3 paths and 2 bitmaps, the first loop drops
                // the third path and this loop does not run.
                while (selectedImageList.size() > selectedImagePathList.size())
                    selectedImageList.remove(selectedImageList.size() - 1);
                Utils.showToast(mContext, getString(R.string.something_went_wrong));
                setUploadImageAdapter();
            }

        }
    }

    private void setUploadImageAdapter() {
        try {

            if (selectedImageList != null && selectedImageList.size() > 0) {
                // Example: with 6 images the loop removes index 5 and then index 4, leaving
                // indices 0 to 3. Removing from the end keeps the lower indices unchanged, and the
                // same index is removed from the path list so both lists stay aligned.
                if (selectedImageList.size() > 4) {
                    Utils.showToast(mContext, "Select only four images");
                    for (int i = selectedImageList.size() - 1; i > 3; i--) {
                        selectedImageList.remove(i);
                        selectedImagePathList.remove(i);

                    }
                }

                // The existing adapter already wraps selectedImageList, so notifying it shows the
                // appended or trimmed entries.
                if (uploadImageAdapter != null) {
                    uploadImageAdapter.notifyDataSetChanged();

                } else {
                    uploadImageAdapter = new UploadImageAdapter(selectedImageList);
                    mRvAttachImages.setAdapter(uploadImageAdapter);
                }
                uploadImageAdapter.setOnRowClickListener(this);
            } else {
                // An empty list gets a new list object and a new adapter over it, so the strip
                // shows nothing and later picks add to the list the adapter holds.
                selectedImageList = new ArrayList<>();
                uploadImageAdapter = new UploadImageAdapter(selectedImageList);
                mRvAttachImages.setAdapter(uploadImageAdapter);
                uploadImageAdapter.setOnRowClickListener(this);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case CODE_EXTERNAL_STORAGE: {
                // Only the first entry in grantResults is checked before the picker reopens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imagePicker();

                }
                break;
            }
        }
    }

    @Override
    public void OnRowClicked(int pos, String strResult) {
        try {
            // pos indexes both lists, so the same index is removed from each to keep bitmaps and
            // paths paired; a bad index is caught and only printed.
            selectedImageList.remove(pos);
            selectedImagePathList.remove(pos);
            uploadImageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getSelectedTeamList() {
        StringBuilder sb = new StringBuilder();
        boolean isAddcomma = false;
        // Selected names missing from categoryHashMap are skipped. isAddcomma becomes true after
        // the first id, so a comma comes before every later id: teams with ids 3 and 7 give "3,7".
        for (String strObj : mTeamSpinner.getSelectedStrings()) {
            if (categoryHashMap.containsKey(strObj)) {
                if (isAddcomma)
                    sb.append(",");

                isAddcomma = true;
                sb.append(categoryHashMap.get(strObj));
            }

        }
        // An empty string here means no selected name matched the map; callCreateAnnouncementApi
        // then sends TeamId 0.
        if (sb.toString().equals(""))
            callCreateAnnouncementApi("");
        else
            callCreateAnnouncementApi(sb.toString());

    }


    //Method for call create announcement api
    private void callCreateAnnouncementApi(String teamId) {

        try {
            String postapi = ApiConsts.API_URL + ApiConsts.CMD_CREATE_ANNOUNCEMENTS;
            VolleyWebserviceCall volleyWebserviceCall = new VolleyWebserviceCall();
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("Title", mEtTitle.getText().toString().trim());
            jsonParams.put("Paragraph", mEtDescription.getText().toString().trim());
            jsonParams.put("ShareWith", 2);
            // TeamId is the comma-joined id string when there is one and the integer 0 otherwise.
            if (teamId != null && !teamId.equals(""))
                jsonParams.put("TeamId", teamId);
            else
                jsonParams.put("TeamId", 0);

            // Only the bitmaps are uploaded; selectedImagePathList is not sent with the request.
            volleyWebserviceCall.volleyPostCallJsonRequestFormDataWithImageandHeader(mContext, jsonParams,
                    selectedImageList, postapi, new VolleyWebserviceCallBack<JSONObject>() {
                        public void onSuccess(JSONObject result, String message, int statusCode) {

                            try {
                                // The screen closes only when IsCallSuccessful is present and
                                // true. A false value or a missing key leaves it open with no
                                // message, and a missing Message makes getString throw, which the
                                // catch only prints.
                                if (result.has("IsCallSuccessful")) {
                                    boolean isSuccessCall = result.getBoolean("IsCallSuccessful");
                                    String msg = result.getString("Message");
                                    if (isSuccessCall) {
                                        Utils.showToast(mContext, msg);
                                        finish();
                                        // finish() only schedules the close, so the keyboard is
                                        // still hidden after it.
                                        Utils.hideKeyboard(AddAnnouncement.this);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Every error shows the same generic toast; the error result and message
                        // are not shown.
                        public void onError(JSONObject result, String message, int statusCode) {
                            Utils.showToast(mContext, getString(R.string.something_went_wrong));
                        }
                    }, true, postapi);

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order team, title, description, and only the first failure shows its toast.
     * Text fields are trimmed, so a title made only of spaces counts as empty.
     */
    private boolean isValid() {

        if ((mTeamSpinner.getSelectedItemsAsString() != null) &&
                (mTeamSpinner.getSelectedItemsAsString().equals(""))) {
            Utils.showToast(mContext, getString(R.string.please_select_team));
            return false;
        } else if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            Utils.showToast(mContext, getString(R.string.please_enter_title));
            return false;
        } else if (TextUtils.isEmpty(mEtDescription.getText().toString().trim())) {
            Utils.showToast(mContext, getString(R.string.please_enter_description));
            return false;
        }
        return true;
    }
}
