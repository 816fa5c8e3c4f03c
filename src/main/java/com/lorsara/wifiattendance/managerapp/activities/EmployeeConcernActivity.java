/*
 * Shows the manager a list of employee concerns fetched from the server and lets each row be
 * resolved or deleted through further server calls. Every onResume checks connectivity and, when
 * online, posts a request whose reply fills the shared concerndata list, which setAdapter then
 * wraps in a new EmployeeConcernAdapter. Row taps come back through the adapter's callback with a
 * list position. The resolve and delete calls use that position to build their request and, once
 * the server reports success, to change concerndata, after which the adapter is rebuilt. Network
 * errors and unsuccessful replies replace the list with a message in mTvNoData.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.EmployeeConcernAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.interfaces.onApproveRejectClick;
import com.lorsara.wifiattendance.managerapp.models.Concerndata;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeConcernActivity  extends BaseActivity implements View.OnClickListener {
private Context mContext;

    private ShimmerRecyclerView mRvConcerns;
    private TextView mTvNoData;

    private EmployeeConcernAdapter employeeConcernAdapter;
    private TextView tvBack;
    /**
     * Modal progress dialog shown while a resolve or delete request is in flight. It is created in
     * onCreate, before any row can be tapped, and each callback dismisses it only if it is still
     * showing.
     */
    private TransparentProgressDialog mDialog;
    /**
     * Loading, resolving and deleting all change this one list in place, and the adapter is
     * rebuilt from it after each change. The positions the adapter reports are therefore indexes
     * into this list.
     */
    ArrayList<Concerndata> concerndata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_concern);


        mContext = this;
        mDialog = new TransparentProgressDialog(mContext);
        // initView must run before initListener, because initListener uses tvBack, which initView
        // looks up.
        initView();
        initListener();





    }
    @Override
    protected void initView() {
        tvBack = findViewById(R.id.tv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.emp_concern));
        mRvConcerns = findViewById(R.id.rv_approveLeaves);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvConcerns.setLayoutManager(layoutManager);
        mTvNoData = findViewById(R.id.tv_noInternet);
    }

    @Override
    protected void initListener() {
        tvBack.setOnClickListener(this);
    }

    private void getEmployeeConcernData() {
        // The shimmer placeholder stays on screen until a branch below hides it, either through
        // setAdapter or in one of the message branches.
        mRvConcerns.showShimmerAdapter();
        final VolleyWebserviceCall volleyWebserviceCall = new VolleyWebserviceCall();
        // The request body is the fixed {"ID": 0} object built by getEmpJson.
        volleyWebserviceCall.volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.GET_CONCERN, getEmpJson(), new VolleyWebserviceCallBack() {
            @Override
            public void onSuccess(Object response, String message, int requestCode) {
                try {
                    Log.e("Server Result", response.toString());
                    JSONObject jsonObject = Utils.objectToJSONObject(response);
                    // getBoolean throws if IsCallSuccessful is absent or not a boolean. That lands
                    // in the catch below, which only prints the trace and leaves the views as they
                    // were, shimmer included.
                    if (jsonObject.getBoolean("IsCallSuccessful")) {
                        if (jsonObject.has("ListConcerns")) {
                            // ListConcerns is parsed again from its text form, so this works
                            // whether get returns a JSONArray or a string that holds one.
                            JSONArray jsonArray = new JSONArray(jsonObject.get("ListConcerns").toString());
                            // An empty list only switches the views to the no-data text.
                            // concerndata is not cleared on this path, so it keeps whatever the
                            // last non-empty load put in it.
                            if (jsonArray.length() == 0) {
                                mRvConcerns.hideShimmerAdapter();
                                mRvConcerns.setVisibility(View.GONE);
                                mTvNoData.setVisibility(View.VISIBLE);
                                mTvNoData.setText(R.string.no_data_found);
                            } else {
                                // the list is reloaded on every resume
                                concerndata.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is turned back into JSON text and mapped onto a
                                    // Concerndata by a new Gson instance.
                                    Concerndata concern = new Gson().fromJson(jsonArray.get(i).toString(),Concerndata.class);
                                    concerndata.add(concern);


                                }
                                // reversed once here, so the adapter sees the server order
                                // backwards and rebuilds keep it
                                Collections.reverse(concerndata);
                                setAdapter();
                            }
                        } else {
                            // A successful call with no ListConcerns key shows the generic error
                            // text, whereas an empty list shows the no-data text.
                            mRvConcerns.hideShimmerAdapter();
                            mRvConcerns.setVisibility(View.GONE);
                            mTvNoData.setVisibility(View.VISIBLE);
                            mTvNoData.setText(R.string.something_went_wrong);
                        }
                    } else {
                        // A reply with IsCallSuccessful false shows the same no-data text as an
                        // empty list.
                        mRvConcerns.hideShimmerAdapter();
                        mRvConcerns.setVisibility(View.GONE);
                        mTvNoData.setVisibility(View.VISIBLE);
                        mTvNoData.setText(R.string.no_data_found);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object response, String message, int requestCode) {
                // Any failure reported by the request layer shows a toast and the no-data text.
                // concerndata is left as it was.
                Log.e("Server Result", response.toString());
                Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                mRvConcerns.hideShimmerAdapter();
                mRvConcerns.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
                mTvNoData.setText(R.string.no_data_found);
            }
        }, true, ApiConsts.GET_CONCERN);
    }

    /**
     * position indexes concerndata as it is currently ordered, which is the reversed order
     * made when the list is loaded.
     */
    private void callResolveConcernApi(final int position) {
        try {
            mDialog.show();
            JSONObject jsonObject = new JSONObject();
            // The body is {"ID": concern id} for the row at position, read when the request is
            // built.
            jsonObject.accumulate("ID", concerndata.get(position).getConcernId());
            final VolleyWebserviceCall volleyWebserviceCall = new VolleyWebserviceCall();
            volleyWebserviceCall.volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.RESOLVE_CONCERN, jsonObject, new VolleyWebserviceCallBack() {
                @Override
                public void onSuccess(Object response, String message, int requestCode) {
                    Log.e("Server Result", response.toString());
                    // The dialog is dismissed before the reply is parsed, so it closes even when
                    // parsing throws.
                    if (mDialog != null && mDialog.isShowing())
                        mDialog.dismiss();
                    try {
                        JSONObject jsonObject = Utils.objectToJSONObject(response);
                        if (jsonObject.getBoolean("IsCallSuccessful")) {
                            // Resolving keeps the item and only sets its approved flag in place,
                            // so no other row changes position.
                            concerndata.get(position).setApproved(true);
                            setAdapter();
                        } else {
                            Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Object response, String message, int requestCode) {
                    Log.e("Server Result", response.toString());
                    if (mDialog != null && mDialog.isShowing())
                        mDialog.dismiss();
                    Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }, true, ApiConsts.RESOLVE_CONCERN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same request and dialog flow as callResolveConcernApi, but on success the item
     * is taken out of concerndata instead of being flagged.
     */
    private void callDeleteConcernApi(final int position) {
        try {
            mDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("ID", concerndata.get(position).getConcernId());
            final VolleyWebserviceCall volleyWebserviceCall = new VolleyWebserviceCall();
            volleyWebserviceCall.volleyPostCallJsonRequestWithHeader(mContext, ApiConsts.API_URL + ApiConsts.DELETE_CONCERN, jsonObject, new VolleyWebserviceCallBack() {
                @Override
                public void onSuccess(Object response, String message, int requestCode) {
                    Log.e("Server Result", response.toString());
                    if (mDialog != null && mDialog.isShowing())
                        mDialog.dismiss();
                    try {
                        JSONObject jsonObject = Utils.objectToJSONObject(response);
                        if (jsonObject.getBoolean("IsCallSuccessful")) {
                            // Removing an item shifts later items down by one: deleting position 1
                            // of three moves the old index 2 to index 1. Rebuilding the adapter
                            // right after keeps its positions in step with the list.
                            concerndata.remove(position);
                            setAdapter();
                        } else {
                            Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Object response, String message, int requestCode) {
                    Log.e("Server Result", response.toString());
                    if (mDialog != null && mDialog.isShowing())
                        mDialog.dismiss();
                    Toast.makeText(mContext, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }, true, ApiConsts.DELETE_CONCERN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh adapter over the same concerndata list on every call instead of updating the
     * old one. The layout animation is set again and replayed through scheduleLayoutAnimation.
     */
    private void setAdapter() {
        mRvConcerns.hideShimmerAdapter();
        mRvConcerns.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);

         LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);
        mRvConcerns.setLayoutAnimation(animation);
         // The callback's approved string picks the action: "true" in any letter case resolves,
         // "false" deletes, and any other value does nothing.
         employeeConcernAdapter = new EmployeeConcernAdapter(mContext, concerndata, new onApproveRejectClick() {
             @Override
             public void onRowClick(int position, String approved) {
                 if (approved.equalsIgnoreCase("true")) {
                     callResolveConcernApi(position);
                 }
                 if (approved.equalsIgnoreCase("false")){
                     callDeleteConcernApi(position);
                 }
             }
         });
        mRvConcerns.setAdapter(employeeConcernAdapter);
        mRvConcerns.scheduleLayoutAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen comes back
        // to the foreground. When offline, the list is hidden and the no-internet text is shown,
        // with concerndata left as it was.
        if (Utils.isConnected(mContext)) {
            getEmployeeConcernData();
        } else {
            mRvConcerns.hideShimmerAdapter();
            mRvConcerns.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(R.string.no_internet);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back label is handled, and it closes the screen.
        switch (view.getId()) {

            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Builds the request body {"ID": 0}. accumulate on a key that is not yet present simply stores
     * the value, and the catch only prints a trace.
     */
    private JSONObject getEmpJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.accumulate("ID", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


}
