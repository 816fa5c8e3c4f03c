/*
 * Shows one employee's reward medal counts and monthly rewards, and lets a manager give that
 * employee a new reward. The employee id comes through constructor arguments and survives
 * re-creation. Each onResume posts the id to load the gold, silver and bronze counters and the
 * monthly list. Submit requires a non-empty title, then posts the id, the medal from the spinner,
 * the current month and the title; on a successful answer the title is cleared and the data
 * reloaded.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.RewardsAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.SpinnerAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.models.AssignReward;
import com.lorsara.wifiattendance.managerapp.models.RewardsData;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Rewards extends BaseFragment implements View.OnClickListener{

    private Context mContext;
    private TextView mTvSilver, mTvGold, mTvBronze;
    private Spinner mSpType;
    private EditText mEtRewardTitle;
    private Button mBtnSubmit;
    private RecyclerView mRvListRewards;
    /**
     * Parallel to mImages: index i gives a card's label and picture, and this Gold, Silver, Bronze
     * order becomes medal 1, 2, 3 in getRewardsJson.
     */
    private String mCardData[] = {"Gold", "Silver", "Bronze"};
    private Integer[] mImages = {R.drawable.gold_card, R.drawable.silver_card, R.drawable.bronze_card};
    /**
     * Cached root view, so a re-created view hierarchy reuses the first inflated layout while init
     * and initListeners still run again.
     */
    private View view;
    private TransparentProgressDialog mDialog;
    private int empId;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them; empId is
     * then restored from the arguments in onCreate.
     */
    public Rewards(){

    }

    /**
     * empId is kept in the arguments too, so a fragment re-created by the system through the
     * no-argument constructor gets it back in onCreate.
     */
    public Rewards(int empId) {
        this.empId = empId;
        Bundle args = new Bundle();
        args.putInt("empId", empId);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores empId from the arguments set by the other constructor; without arguments it
        // keeps the int default of 0.
        if (getArguments() != null) empId = getArguments().getInt("empId");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_rewards, container, false);
        }
        mContext = getActivity();
        init(view);
        initListeners();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reward_submit:
                // Only a non-empty title leads to the assign-reward request.
                if (isValid()) {
                    callAssignRewardApi();
                }
                break;
        }
    }

    private boolean isValid() {
        if (TextUtils.isEmpty(mEtRewardTitle.getText().toString())) {
            Toast.makeText(mContext, "Enter reward title", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void init(View view) {
        mTvSilver = view.findViewById(R.id.tv_silver);
        mTvGold = view.findViewById(R.id.tv_gold);
        mTvBronze = view.findViewById(R.id.tv_bronze);
        mSpType = view.findViewById(R.id.sp_cardType);
        mEtRewardTitle = view.findViewById(R.id.et_reward_title);
        mBtnSubmit = view.findViewById(R.id.btn_reward_submit);
        mRvListRewards = view.findViewById(R.id.rv_list_rewards);
        mRvListRewards.setLayoutManager(new LinearLayoutManager(mContext));
        // Progress dialog shown while a reward is being assigned and closed in both callbacks.
        mDialog = new TransparentProgressDialog(mContext);

        SpinnerAdapter adapter = new SpinnerAdapter(mContext, mCardData, mImages);
        mSpType.setAdapter(adapter);

    }

    @Override
    public void initListeners() {
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the counters and the list refresh each time the screen comes
        // back.
        callGetRewardsApi();
    }

    private void callGetRewardsApi() {
        // Posts {"EmployeeId": empId} and parses the answer with Gson into RewardsData for
        // setRewardsData; a failure only shows a toast.
        new VolleyWebserviceCall().volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.CMD_GET_REWARDS, getEmpJson(), new VolleyWebserviceCallBack() {
            @Override
            public void onSuccess(Object result, String message, int rescode) {
                Utils.objectToJSONObject(result);
                RewardsData rewardsData = new Gson().fromJson(result.toString(), RewardsData.class);
                setRewardsData(rewardsData);
            }

            @Override
            public void onError(Object result, String message, int rescode) {
                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }, true,ApiConsts.CMD_GET_REWARDS);
    }

    private JSONObject getEmpJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("EmployeeId", empId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    private void callAssignRewardApi() {
        mDialog.show();
        new VolleyWebserviceCall().volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.CMD_GIVE_REWARDS, getRewardsJson(), new VolleyWebserviceCallBack() {
            @Override
            public void onSuccess(Object result, String message, int rescode) {
                JSONObject jsonObject = Utils.objectToJSONObject(result);
                Log.e("Rewards", result.toString());
                // Closes the progress dialog before the result is checked, so it disappears
                // whatever the outcome.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // Only an HTTP 200 answer whose body reports success shows its message, clears the
                // title and reloads; any other answer leaves the form as it was.
                if(rescode==HttpURLConnection.HTTP_OK) {
                    AssignReward assignReward = new Gson().fromJson(jsonObject.toString(), AssignReward.class);
                    if (assignReward.isCallSuccessful()) {
                        Toast.makeText(mContext, assignReward.getMessage(), Toast.LENGTH_SHORT).show();
                        mEtRewardTitle.setText("");
                        // Reloads so the counters and the list include the reward just given.
                        callGetRewardsApi();
                    }
                }
            }

            @Override
            public void onError(Object result, String message, int rescode) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }, true,ApiConsts.CMD_GET_REWARDS);
    }

    private JSONObject getRewardsJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("EmployeeId", empId);
            // Spinner position plus one; for example Silver at position 1 is sent as medal 2.
            jsonObject.accumulate("Medal",mSpType.getSelectedItemPosition()+1);
            // Always the device's current month, 1–12, never a chosen one.
            jsonObject.accumulate("RewardForMonth",getCurrentMonth());
            jsonObject.accumulate("Remark",mEtRewardTitle.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    private int getCurrentMonth(){
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March gives 2 and is returned as 3.
        return calendar.get(Calendar.MONTH)+1;
    }

    /**
     * Writes the three medal counts into their labels and replaces the list adapter with the
     * monthly rewards.
     */
    private void setRewardsData(RewardsData rewardsData) {
        mTvGold.setText(String.valueOf(rewardsData.getGoldCount()));
        mTvSilver.setText(String.valueOf(rewardsData.getSilverCount()));
        mTvBronze.setText(String.valueOf(rewardsData.getBronzeCount()));
        RewardsAdapter rewardsAdapter = new RewardsAdapter(mContext, rewardsData.getMonthlyRewards());
        mRvListRewards.setAdapter(rewardsAdapter);
    }
}
