/*
 * Lists documents fetched from a GET endpoint given at creation, opens one when its row is tapped,
 * and deletes one when the row reports a delete action. newInstance stores the URL and a type flag
 * in the arguments, and onCreate reads them back. onCreateView either starts the fetch or, with no
 * connection, shows the no-internet message. The fetched items live in mDocumentList, which both
 * the row handler and the delete request index by adapter position. A successful delete removes
 * that entry and rebuilds the adapter. The list and the no-data text have their visibility swapped
 * to match each outcome.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.DocumentListAdapter;
import com.lorsara.wifiattendance.managerapp.custom_views.ShimmerRecyclerView;
import com.lorsara.wifiattendance.managerapp.custom_views.TransparentProgressDialog;
import com.lorsara.wifiattendance.managerapp.interfaces.IRowClick;
import com.lorsara.wifiattendance.managerapp.media_picker.DocumentViewer;
import com.lorsara.wifiattendance.managerapp.models.AllAnnouncements;
import com.lorsara.wifiattendance.managerapp.models.DocumentItem;
import com.lorsara.wifiattendance.managerapp.models.DocumentMainModel;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.lorsara.wifiattendance.managerapp.volley.ApiConsts;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCall;
import com.lorsara.wifiattendance.managerapp.volley.VolleyWebserviceCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentFragment extends Fragment implements IRowClick {
    /**
     * Key under which the endpoint URL is stored in the arguments bundle; the type flag uses the
     * literal key "type".
     */
    private static final String ARG_API_URL = "document_api_url";


    private String docApiUrl;

    private Context mContext;
    private View view;
    private TextView mTvNoDataFound;
    private ShimmerRecyclerView mRvDocuments;
    private ArrayList<DocumentItem> mDocumentList;
    private TransparentProgressDialog mDialog;
    /**
     * Either 1 or 2, set by newInstance and handed to DocumentListAdapter.
     */
    private int type;

    public DocumentFragment() {
        // Required empty public constructor
    }

    /**
     * apiUrl must not be null, since equals is called on it. An apiUrl equal to the base URL plus
     * CMD_MY_DOCUMENT_API gives type 2, and any other URL gives type 1.
     */
    public static DocumentFragment newInstance(String apiUrl) {
        DocumentFragment fragment = new DocumentFragment();
        Bundle args = new Bundle();
        int type = 1;
        String myDocApi = ApiConsts.API_URL + ApiConsts.CMD_MY_DOCUMENT_API;
        if (apiUrl.equals(myDocApi)) {
            type = 2;
        } else {
            type = 1;
        }
        args.putString(ARG_API_URL, apiUrl);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            docApiUrl = getArguments().getString(ARG_API_URL);
            // Falls back to 1 if the key is missing.
            type = getArguments().getInt("type", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_document, container, false);
        }
        mContext = getActivity();
        init(view);
        initListeners();
        // With no connection the request is never made; the shimmer placeholder is removed and the
        // no-internet text is shown instead.
        if (Utils.isConnected(mContext))
            callGetMyDocumentApi();
        else {                                  // Contains no internet
            mRvDocuments.hideShimmerAdapter();
            mRvDocuments.setVisibility(View.GONE);
            mTvNoDataFound.setVisibility(View.VISIBLE);
            mTvNoDataFound.setText(R.string.no_internet);
        }
        return view;
    }

    private void init(View view) {
        mDialog = new TransparentProgressDialog(mContext);
        mTvNoDataFound = view.findViewById(R.id.tv_no_data);
        mRvDocuments = view.findViewById(R.id.rv_my_document_list);
        mRvDocuments.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void initListeners() {
    }


    private void callGetMyDocumentApi() {
        // The shimmer stays until a callback hides it; docApiUrl serves both as the URL and as the
        // request tag.
        mRvDocuments.showShimmerAdapter();
        VolleyWebserviceCall call = new VolleyWebserviceCall();
        call.volleyGetCallJsonRequest(mContext, docApiUrl,
                new VolleyWebserviceCallBack() {
                    @Override
                    public void onSuccess(Object result, String cmd, int callId) {
                        try {
                            mRvDocuments.hideShimmerAdapter();
                            DocumentMainModel model = new Gson().fromJson(result.toString(), DocumentMainModel.class);
                            // If the model is null or reports failure, the shimmer is gone but the
                            // list and message keep their current visibility.
                            if (model != null) {
                                if (model.isCallSuccessful()) {
                                    if (model.getDocumentsList() != null && model.getDocumentsList().size() > 0) {
                                        // A new list is made on each success, so positions used by
                                        // later clicks and deletes match this response.
                                        mDocumentList = new ArrayList<>();
                                        mDocumentList.addAll(model.getDocumentsList());
                                        setMyDocumentAdapter();
                                    } else {
                                        mRvDocuments.hideShimmerAdapter();
                                        mRvDocuments.setVisibility(View.GONE);
                                        mTvNoDataFound.setVisibility(View.VISIBLE);
                                        mTvNoDataFound.setText(R.string.no_data_found);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mRvDocuments.setVisibility(View.GONE);
                            mTvNoDataFound.setVisibility(View.VISIBLE);
                            mTvNoDataFound.setText(R.string.something_went_wrong);
                        }
                    }

                    @Override
                    public void onError(Object result, String cmd, int callId) {
                        mRvDocuments.hideShimmerAdapter();
                        mRvDocuments.setVisibility(View.GONE);
                        mTvNoDataFound.setVisibility(View.VISIBLE);
                        mTvNoDataFound.setText(R.string.something_went_wrong);
                        Toast.makeText(mContext, R.string.something_went_wrong,
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }, true, docApiUrl);
    }

    /**
     * Rebuilds the adapter from mDocumentList and replays the layout animation each time,
     * registering the row listener after setAdapter. With an empty list, as after deleting the
     * last document, the list is hidden and the no-data view is shown with whatever text it last
     * held.
     */
    private void setMyDocumentAdapter() {
        if (mDocumentList != null && mDocumentList.size() > 0) {
            mRvDocuments.setVisibility(View.VISIBLE);
            mTvNoDataFound.setVisibility(View.GONE);
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation);
            mRvDocuments.setLayoutAnimation(animation);
            DocumentListAdapter adapter = new DocumentListAdapter(mContext, mDocumentList, type);
            mRvDocuments.setAdapter(adapter);
            mRvDocuments.scheduleLayoutAnimation();
            adapter.setOnRowClickListener(this);
        } else {
            mRvDocuments.hideShimmerAdapter();
            mRvDocuments.setVisibility(View.GONE);
            mTvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnRowClicked(int position, String data) {
        // Only the exact string "delete" triggers deletion; any other value opens the document at
        // that position using its link and path.
        if (data.equals("delete")) {
            deleteDocument(position);
        } else {
            try {
                DocumentViewer.showPDFUrl(mContext, mDocumentList.get(position).getDocumentLink(), mDocumentList.get(position).getDocumentPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * position must still point to the same document when the response arrives, because the
     * success path removes that index from mDocumentList.
     */
    private void deleteDocument(int position) {
        //preparation
        mDialog.show();
        VolleyWebserviceCall serviceCall = new VolleyWebserviceCall();
        //api process
        VolleyWebserviceCallBack call = new VolleyWebserviceCallBack() {
            @Override
            public void onSuccess(Object result, String cmd, int callId) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                try {
                    // The response is read as AllAnnouncements only for its success flag.
                    AllAnnouncements model = new Gson().fromJson(result.toString(),
                            AllAnnouncements.class);
                    if (model != null && model.getIsCallSuccessful()) {
                        Toast.makeText(mContext, "Document deleted successfully.", Toast.LENGTH_SHORT).show();
                        // After removal, later items shift down by one index, and
                        // setMyDocumentAdapter then binds a new adapter to the shortened list.
                        mDocumentList.remove(position);
                        setMyDocumentAdapter();
                    } else {
                        Toast.makeText(mContext, R.string.something_went_wrong,
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object result, String cmd, int callId) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Toast.makeText(mContext, R.string.something_went_wrong,
                        Toast.LENGTH_SHORT)
                        .show();
            }
        };
        // Unlike the fetch, this is a POST whose path is written inline and reused as the request
        // tag.
        serviceCall.volleyPostCallJsonRequest(mContext,
                ApiConsts.API_URL + "/me/Document/Delete", getReadJson(position), call, true, "/me/Document/Delete");
    }


    /**
     * Produces a body with a single ID key holding the document id at position; on a fresh object,
     * accumulate behaves like put.
     */
    private JSONObject getReadJson(int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("ID",
                    mDocumentList.get(position).getDocumentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
