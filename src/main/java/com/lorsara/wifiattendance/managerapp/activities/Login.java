/*
 * Signs a manager in: the login button checks the typed email and password, then, if the device is
 * online, posts them with a device token as JSON through VolleyWebserviceCall and parses the reply
 * with Gson into a LoginResponse. A successful reply is saved to MyPreferences and replaces this
 * screen with Dashboard. A failed reply shows the server's message. The remember-me box writes its
 * flag to preferences as soon as it is toggled, and onResume reads that flag to refill the form
 * from the saved email and password.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.models.LoginResponse;
import com.lorsara.wifiattendance.managerapp.preferences.MyPreferences;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseActivity implements View.OnClickListener {

    private EditText mEtEmail;
    private EditText mEtPassword;
    private CheckBox mCbRememberMe;
    private Button mBtnLogin;
    private Context mContext;
    private TextView mTvForgotpassword;
    private TransparentProgressDialog mDialog;
    private MyPreferences myPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;

        mDialog = new TransparentProgressDialog(mContext);
        myPreferences = new MyPreferences(mContext);

        // initView must run before initListener, because the listeners are attached to the views
        // it looks up.
        initView();
        initListener();
    }

    @Override
    protected void initView() {

        mEtEmail = findViewById(R.id.et_mail);
        mEtPassword = findViewById(R.id.et_password);
        mCbRememberMe = findViewById(R.id.cb_rememberMe);
        mBtnLogin = findViewById(R.id.btn_login);
        mTvForgotpassword = findViewById(R.id.tv_forgotPassword);
    }

    @Override
    protected void initListener() {
        mBtnLogin.setOnClickListener(this);
        mTvForgotpassword.setOnClickListener(this);
        // The flag is written on every toggle, not at login, so unticking the box and leaving
        // still stops the form being refilled next time.
        mCbRememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                myPreferences.setRememberMe(b);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, after onCreate has attached the checkbox listener,
        // so setChecked(true) also writes the flag as true again.
        if (myPreferences.rememberMe()) {
            mCbRememberMe.setChecked(true);
            mEtEmail.setText(myPreferences.getStringPreference("email"));
            mEtPassword.setText(myPreferences.getStringPreference("password"));
        }
    }

    private void callLoginApi() {
        // Each callback dismisses this dialog before it shows a toast or leaves the screen.
        mDialog.show();
        new VolleyWebserviceCall().volleyPostCallJsonRequestWithoutHeader(mContext, ApiConsts.API_URL + ApiConsts.CMD_LOGIN, getLoginJson(),
                new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object response, String link, int tag) {
                        Utils.objectToJSONObject(response);
                        Gson gson = new Gson();
                        // The reply's toString() text is parsed by Gson, so this callback relies
                        // on that text being JSON that maps onto LoginResponse.
                        LoginResponse loginResponse = gson.fromJson(response.toString(), LoginResponse.class);
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (loginResponse.isCallSuccessful()) {
                            setUserData(loginResponse);
                            Intent intent = new Intent(mContext, Dashboard.class);
                            startActivity(intent);
                            // finish() takes Login off the back stack, so pressing back in
                            // Dashboard does not return here.
                            finish();
                        } else {
                            Toast.makeText(mContext, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Object response, String link, int tag) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                }, true, ApiConsts.CMD_LOGIN);

    }

    private void setUserData(LoginResponse loginResponse) {
        myPreferences.setIsLogin(true);
        myPreferences.setStringPreference("access_token", loginResponse.getAccess_token());
        myPreferences.setStringPreference("lattitude", loginResponse.getLat());
        myPreferences.setStringPreference("longitude", loginResponse.getLong());
        myPreferences.setStringPreference("user_name", loginResponse.getUserName());
        myPreferences.setStringPreference("user_id", loginResponse.getUserId());
        // The email is saved on every successful login, whatever the checkbox state.
        myPreferences.setStringPreference("email", mEtEmail.getText().toString().trim());
        // The password is kept only for remember me, which fills the form with it again.
        myPreferences.setStringPreference("password", mCbRememberMe.isChecked() ? mEtPassword.getText().toString().trim() : "");

    }

    private JSONObject getLoginJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // accumulate on a fresh object adds each key once, so here it acts like put. The
            // values are trimmed the same way isDataValid trimmed them when it checked them.
            jsonObject.accumulate("UserName", mEtEmail.getText().toString().trim());
            jsonObject.accumulate("Password", mEtPassword.getText().toString().trim());
            jsonObject.accumulate("device_Id", myPreferences.getDeviceToken());
            jsonObject.accumulate("MacId", "");
            jsonObject.accumulate("Platform", 4);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Validation runs first and shows its own toast, so rejected input sends nothing
                // and skips the connectivity check.
                if (isDataValid()) {
                    if (Utils.isConnected(mContext)) {
                        callLoginApi();
                    } else {
                        Toast.makeText(mContext, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private boolean isDataValid() {
        String email = mEtEmail.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();

        if (TextUtils.isEmpty(email) || !Utils.isEmailValid(email)) {
            Toast.makeText(mContext, R.string.enter_valid_email, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(mContext, R.string.enter_valid_password, Toast.LENGTH_SHORT).show();
            return false;

        } else {
            return true;
        }
    }
}
