/*
 * Sends HTTP requests through a shared Volley queue and reports results to a
 * VolleyWebserviceCallBack, along with the caller's tag and an HTTP status code. Each public
 * method builds one request type: a form-encoded StringRequest, a JSON JsonObjectRequest or a
 * multipart VolleyMultipartRequest. Where headers are overridden it adds a Bearer token read from
 * MyPreferences, and where a retry policy is set it allows only one attempt. The error listeners
 * of every method except volleyGetCall record the status and body, may show an alert through
 * Dialogs, and then pass the body to onError, parsed as JSON when possible. The fields mStatusCode
 * and progressDialog are reset or replaced by each call and read later by the listeners, so they
 * hold the values of the latest request made through the same instance.
 */
package com.lorsara.wifiattendance.managerapp.volley;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.lorsara.wifiattendance.managerapp.preferences.MyPreferences;
import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance can issue several requests, but its two fields do not belong to any single request.
 * A second call made before the first finishes resets mStatusCode and may replace progressDialog,
 * and the earlier request's listeners then read the newer values.
 */
public class VolleyWebserviceCall {
    /**
     * Loading dialog shown by the two multipart uploads and by volleyGetCall when their flag is
     * set. The listeners dismiss whatever dialog this field holds when they run. It stays null
     * until one of those methods stores a dialog.
     */
    private Dialog progressDialog;
    /**
     * Status code passed to the callbacks. Each public method sets it to 0 before queuing. The
     * JsonObjectRequest variants and volleyGetCall overwrite it in parseNetworkResponse, and most
     * error listeners overwrite it from error.networkResponse. A success reported by
     * volleyPostCallJsonRequestFormData, volleyGetCallJsonRequest or either multipart upload
     * therefore carries 0.
     */
    private int mStatusCode = 0;

    /**
     * Posts jObj as form fields, a body Volley builds from getParams, with no Authorization
     * header, and passes the raw response string to onSuccess. Here showProgressDialog shows no
     * dialog. It only turns off the activity's indeterminate progress on success and decides
     * whether error alerts appear.
     */
    public void volleyPostCallJsonRequestFormData(final Context context,
                                                  final String url,
                                                  final JSONObject jObj,
                                                  final VolleyWebserviceCallBack callBack,
                                                  final boolean showProgressDialog,
                                                  final String tag) {

        // Cleared first so that a code left by an earlier request on this instance is not reported
        // for this one.
        mStatusCode = 0;
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // With the flag set, context must be an Activity. A ClassCastException here,
                    // or an exception thrown by onSuccess itself, lands in the catch below, and
                    // the caller then gets onError with an empty object instead.
                    if (showProgressDialog)
                        ((Activity) context).setProgressBarIndeterminateVisibility(false);
                    // mStatusCode is still 0 here: this StringRequest does not override its parse
                    // step, and only the error listener writes the field.
                    callBack.onSuccess(response, tag, mStatusCode);
                } catch (Exception e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stays empty when the error carries no network response or no data, as for a
                // timeout or a lost connection.
                String responseBody = "";
                try {
                    // A reply with an error status sets mStatusCode, and its bytes become
                    // responseBody, decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null)
                        mStatusCode = networkResponse.statusCode;
                    if (networkResponse != null && networkResponse.data != null)
                        responseBody = new String(networkResponse.data);
                    // Alerts appear only when showProgressDialog is true. With the flag false this
                    // chain changes nothing, and the error goes straight to the callback below.
                    if (error instanceof NetworkError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Please try after some time!");
                    } else if (error instanceof ServerError) {
                        // A 422 reply shows no alert, so its body reaches onError with no dialog
                        // on top. With the flag set, a ServerError that has no network response
                        // throws on the statusCode read and is handled by the catch below.
                        if (showProgressDialog && error.networkResponse.statusCode != 422) {
                            Dialogs.showAlert(context, "Server Error", "Please try after some time!");
                        }
                    } else if (error instanceof AuthFailureError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Authentication Error!");
                    } else if (error instanceof ParseError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Parse Error", "Parse Error!");
                    } else if (error instanceof NoConnectionError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "NoConnectionError", "No Connection Error!");
                    } else if (error instanceof TimeoutError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Please try after some time!");
                    }
                } catch (Exception e) {
                    // Reached only when the alert step throws, from the statusCode read above or
                    // from Dialogs.showAlert. The body is then tried as JSON for onError.
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                    try {
                        JSONObject errorObj = new JSONObject(responseBody);
                        callBack.onError(errorObj, tag, mStatusCode);
                    } catch (JSONException ex) {
                        callBack.onError(new JSONObject(), tag, mStatusCode);
                    }
                }
                // Final report to the caller. For a 422 reply with the body {"error":"x"}, no
                // alert is shown and onError gets that object with 422. A body that does not parse
                // as a JSON object yields an empty JSONObject with mStatusCode.
                try {
                    JSONObject errorObj = new JSONObject(responseBody);
                    callBack.onError(errorObj, tag, error.networkResponse.statusCode);
                } catch (JSONException e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                }
            }
        }) {
            // Builds the form fields by running jObj through Gson as a String-to-String map, so
            // {"name":"A","age":3} becomes name=A and age=3. A nested object or array cannot map
            // to a String, so Gson throws, the trace is printed and null is returned, which leaves
            // Volley with no form body.
            @Override
            protected Map<String, String> getParams() {
                try {
                    Gson gson = new Gson();
                    return gson.fromJson(jObj.toString(), new TypeToken<HashMap<String, String>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        // getCurrentTimeout gives 50000 ms, a 50-second socket timeout. retry rethrows the error
        // it receives, so Volley makes exactly one attempt and any failure goes straight to the
        // error listener. The count returned by getCurrentRetryCount plays no part in that.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });

        // The caller's tag goes to the queue with the request, and the same tag is passed back in
        // every callback of this request.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest, tag);
    }

    /**
     * Sends a GET with a Bearer token and no body, and passes the raw response string to
     * onSuccess. Alerts, error reporting and the status of 0 on success match the form-data POST
     * above.
     */
    public void volleyGetCallJsonRequest(final Context context,
                                         final String url,
                                         final VolleyWebserviceCallBack callBack,
                                         final boolean showProgressDialog,
                                         final String tag) {
        mStatusCode = 0;
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (showProgressDialog)
                        ((Activity) context).setProgressBarIndeterminateVisibility(false);
                    callBack.onSuccess(response, tag, mStatusCode);
                } catch (Exception e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String responseBody = "";
                try {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null)
                        mStatusCode = networkResponse.statusCode;
                    if (networkResponse != null && networkResponse.data != null)
                        responseBody = new String(networkResponse.data);
                    if (error instanceof NetworkError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Please try after some time!");
                    } else if (error instanceof ServerError) {
                        if (showProgressDialog && error.networkResponse.statusCode != 422)
                            Dialogs.showAlert(context, "Server Error", "Please try after some time!");
                    } else if (error instanceof AuthFailureError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Authentication Error!");
                    } else if (error instanceof ParseError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Parse Error", "Parse Error!");
                    } else if (error instanceof NoConnectionError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "NoConnectionError", "No Connection Error!");
                    } else if (error instanceof TimeoutError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Please try after some time!");
                    }
                } catch (Exception e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                    try {
                        JSONObject errorObj = new JSONObject(responseBody);
                        callBack.onError(errorObj, tag, mStatusCode);
                    } catch (JSONException ex) {
                        callBack.onError(new JSONObject(), tag, mStatusCode);
                    }
                }
                try {
                    JSONObject errorObj = new JSONObject(responseBody);
                    callBack.onError(errorObj, tag, error.networkResponse.statusCode);
                } catch (JSONException e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The token is read from preferences when Volley asks for headers while sending
                // the request, not when this method was called. A token stored in between is
                // therefore the one that goes out.
                final MyPreferences my_preferences = new MyPreferences(context);

                HashMap<String, String> header = new HashMap<String, String>();
                header.put("Authorization", "Bearer " + my_preferences.getStringPreference("access_token"));

                return header;
            }
        };
        // Same single-attempt, 50-second policy as the form-data POST.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest, tag);
    }

    /**
     * Posts jObj as a JSON body with a Bearer token and passes the parsed JSONObject to onSuccess.
     * Unlike volleyPostCallJsonRequest, it declares the body type as bare application/json and
     * waits up to 650 seconds.
     */
    public void volleyPostCallJsonRequestWithHeader(final Context context,
                                                    final String url,
                                                    final JSONObject jObj,
                                                    final VolleyWebserviceCallBack callBack,
                                                    final boolean showProgressDialog,
                                                    final String tag) {

        mStatusCode = 0;
        // JsonObjectRequest serialises jObj itself as the request body and parses the reply into a
        // JSONObject before the listener runs.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, jObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (showProgressDialog)
                        ((Activity) context).setProgressBarIndeterminateVisibility(false);
                    // mStatusCode holds the code recorded by parseNetworkResponse, for example 200
                    // or 201. Volley parses on its network thread before it delivers to this
                    // listener.
                    callBack.onSuccess(response, tag, mStatusCode);
                } catch (Exception e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String responseBody = "";
                try {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null)
                        mStatusCode = networkResponse.statusCode;
                    if (networkResponse != null && networkResponse.data != null)
                        responseBody = new String(networkResponse.data);
                    if (error instanceof NetworkError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Please try after some time!");
                    } else if (error instanceof ServerError) {
                        if (showProgressDialog && error.networkResponse.statusCode != 422) {
                            Dialogs.showAlert(context, "Server Error", "Please try after some time!");
                        }
                    } else if (error instanceof AuthFailureError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Authentication Error!");
                    } else if (error instanceof ParseError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Parse Error", "Parse Error!");
                    } else if (error instanceof NoConnectionError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "NoConnectionError", "No Connection Error!");
                    } else if (error instanceof TimeoutError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Please try after some time!");
                    }
                } catch (Exception e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                    try {
                        JSONObject errorObj = new JSONObject(responseBody);
                        callBack.onError(errorObj, tag, mStatusCode);
                    } catch (JSONException ex) {
                        callBack.onError(new JSONObject(), tag, mStatusCode);
                    }
                }
                try {
                    JSONObject errorObj = new JSONObject(responseBody);
                    callBack.onError(errorObj, tag, error.networkResponse.statusCode);
                } catch (JSONException e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                try {
                    Map<String, String> params = new HashMap<>();
                    Iterator iter = jObj.keys();
                    while (iter.hasNext()) {
                        String key = (String) iter.next();
                        String value = jObj.get(key).toString();
                        params.put(key, value);
                    }
                    return params;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;


            }

            // Records the HTTP status before the JSON parse. A reply that is not valid JSON
            // becomes a ParseError for the error listener, and mStatusCode still holds the status
            // recorded here, such as 200.
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                mStatusCode = response.statusCode;
                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() {
                final MyPreferences my_preferences = new MyPreferences(context);

                HashMap<String, String> header = new HashMap<String, String>();
                header.put("Authorization", "Bearer " + my_preferences.getStringPreference("access_token"));

                return header;
            }

            // Replaces JsonRequest's default content type, which carries a charset parameter, with
            // bare application/json. The body bytes Volley sends stay the same.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        // 650000 ms is 650 seconds, or ten minutes fifty seconds, for the single attempt. retry
        // still rethrows, so no second attempt follows.
        jsObjRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 650000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 650000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest, tag);
    }

    /**
     * Same authorised JSON POST as the method above, but it keeps JsonRequest's default content
     * type and uses a 50-second timeout. showProgressDialog is a boxed Boolean here and must not
     * be null.
     */
    public void volleyPostCallJsonRequest(final Context context,
                                          final String url,
                                          final JSONObject jObj,
                                          final VolleyWebserviceCallBack callBack,
                                          final Boolean showProgressDialog,
                                          final String tag) {

        mStatusCode = 0;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, jObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Unboxing a null flag throws inside this try, so the caller gets onError with
                    // an empty object rather than onSuccess.
                    if (showProgressDialog)
                        ((Activity) context).setProgressBarIndeterminateVisibility(false);
                    callBack.onSuccess(response, tag, mStatusCode);
                } catch (Exception e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String responseBody = "";
                try {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null)
                        mStatusCode = networkResponse.statusCode;
                    if (networkResponse != null && networkResponse.data != null)
                        responseBody = new String(networkResponse.data);
                    if (error instanceof NetworkError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Please try after some time!");
                    } else if (error instanceof ServerError) {
                        if (showProgressDialog && error.networkResponse.statusCode != 422)
                            Dialogs.showAlert(context, "Server Error", "Please try after some time!");
                    } else if (error instanceof AuthFailureError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Authentication Error!");
                    } else if (error instanceof ParseError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Parse Error", "Parse Error!");
                    } else if (error instanceof NoConnectionError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "NoConnectionError", "No Connection Error!");
                    } else if (error instanceof TimeoutError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Please try after some time!");
                    }
                } catch (Exception e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                    try {
                        JSONObject errorObj = new JSONObject(responseBody);
                        callBack.onError(errorObj, tag, mStatusCode);
                    } catch (JSONException ex) {
                        callBack.onError(new JSONObject(), tag, mStatusCode);
                    }
                }
                try {
                    JSONObject errorObj = new JSONObject(responseBody);
                    callBack.onError(errorObj, tag, error.networkResponse.statusCode);
                } catch (JSONException e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                }
            }
        }) {
            // Same status capture as in the method above. Without it, a success here would report
            // 0 as the StringRequest methods do.
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                mStatusCode = response.statusCode;
                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() {
                final MyPreferences my_preferences = new MyPreferences(context);

                HashMap<String, String> header = new HashMap<String, String>();
                header.put("Authorization", "Bearer " + my_preferences.getStringPreference("access_token"));

                return header;
            }
        };

        jsObjRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest, tag);
    }

    /**
     * Posts jObj as JSON with no getHeaders override, so no Authorization header is added.
     * Otherwise it behaves like volleyPostCallJsonRequest, including the status recorded on
     * success and the single 50-second attempt.
     */
    public void volleyPostCallJsonRequestWithoutHeader(final Context context,
                                                       final String url,
                                                       final JSONObject jObj,
                                                       final VolleyWebserviceCallBack callBack,
                                                       final Boolean showProgressDialog,
                                                       final String tag) {

        mStatusCode = 0;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, jObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (showProgressDialog)
                        ((Activity) context).setProgressBarIndeterminateVisibility(false);
                    callBack.onSuccess(response, tag, mStatusCode);
                } catch (Exception e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String responseBody = "";
                try {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null)
                        mStatusCode = networkResponse.statusCode;
                    if (networkResponse != null && networkResponse.data != null)
                        responseBody = new String(networkResponse.data);
                    if (error instanceof NetworkError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Please try after some time!");
                    } else if (error instanceof ServerError) {
                        if (showProgressDialog && error.networkResponse.statusCode != 422)
                            Dialogs.showAlert(context, "Server Error", "Please try after some time!");
                    } else if (error instanceof AuthFailureError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Authentication Error!");
                    } else if (error instanceof ParseError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Parse Error", "Parse Error!");
                    } else if (error instanceof NoConnectionError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "NoConnectionError", "No Connection Error!");
                    } else if (error instanceof TimeoutError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Please try after some time!");
                    }
                } catch (Exception e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                    try {
                        JSONObject errorObj = new JSONObject(responseBody);
                        callBack.onError(errorObj, tag, mStatusCode);
                    } catch (JSONException ex) {
                        callBack.onError(new JSONObject(), tag, mStatusCode);
                    }
                }
                try {
                    JSONObject errorObj = new JSONObject(responseBody);
                    callBack.onError(errorObj, tag, error.networkResponse.statusCode);
                } catch (JSONException e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                }
            }
        }) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                mStatusCode = response.statusCode;
                return super.parseNetworkResponse(response);
            }
        };

        jsObjRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        VolleySingleton.getInstance(context).addToRequestQueue(jsObjRequest, tag);
    }

    /**
     * Uploads jObj's fields and each bitmap as a PNG part in one authorised multipart POST. With
     * the flag set, a non-cancelable loading dialog is shown before queuing, and both listeners
     * dismiss it. The success listener parses the reply bytes as JSON. A 400 reply goes straight
     * to onError with its parsed body and no alert.
     */
    public void volleyPostCallJsonRequestFormDataWithImageandHeader(final Context context,
                                                                    final JSONObject jObj,
                                                                    final ArrayList<Bitmap> selectedImages,
                                                                    final String url,
                                                                    final VolleyWebserviceCallBack callBack,
                                                                    final Boolean showProgressDialog,
                                                                    final String tag) {

        mStatusCode = 0;

        // These Activity casts run outside any try. With the flag set, a non-Activity context
        // throws from this method, as does a null flag, and nothing is queued.
        if (showProgressDialog) {
            ((Activity) context).setProgressBarIndeterminateVisibility(true);
            // Replaces any dialog that an earlier call on this instance stored, so that earlier
            // dialog can no longer be reached through the field. setCancelable(false) keeps the
            // back key from closing it while the upload runs.
            progressDialog = Dialogs.showCircleLoading(context);
            if (progressDialog != null) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (showProgressDialog)
                        ((Activity) context).setProgressBarIndeterminateVisibility(false);

                    // Dismissed before parsing so the dialog closes even when the reply is not
                    // JSON.
                    if (progressDialog != null)
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    // Volley hands over the raw NetworkResponse. Its bytes are decoded with the
                    // platform default charset and must form a JSON object; otherwise onError gets
                    // an empty object.
                    String resultResponse = new String(response.data);
                    JSONObject responseJsonObj = new JSONObject(resultResponse);
                    // mStatusCode is 0 on success, since only the error listener writes it for
                    // this request.
                    callBack.onSuccess(responseJsonObj, tag, mStatusCode);
                } catch (Exception e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String responseBody = "";
                try {
                    if (showProgressDialog)
                        ((Activity) context).setProgressBarIndeterminateVisibility(false);

                    // Dismissed before any alert is shown, so the loading dialog and an alert
                    // never stack.
                    if (progressDialog != null)
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null)
                        mStatusCode = networkResponse.statusCode;
                    if (networkResponse != null && networkResponse.data != null)
                        responseBody = new String(networkResponse.data);

                    // A 400 reply is decoded with the charset named in its Content-Type header, or
                    // UTF-8 when none is given. For "application/json; charset=ISO-8859-1" the
                    // bytes are read as ISO-8859-1. Its JSON object goes to onError with 400, and
                    // the return skips the alerts and the final parse.
                    if (networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                        try {
                            String json;
                            json = new String(error.networkResponse.data,
                                    HttpHeaderParser.parseCharset(error.networkResponse.headers, "utf-8"));
                            JSONObject obj = new JSONObject(json);
                            callBack.onError(obj, tag, error.networkResponse.statusCode);
                            return;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException je) {
                            je.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (error instanceof NetworkError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Please try after some time.!");
                    } else if (error instanceof ServerError) {
                        if (showProgressDialog && error.networkResponse.statusCode != 422) {
                            Dialogs.showAlert(context, "Server Error", "Please try after some time.!");
                        }
                    } else if (error instanceof AuthFailureError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Authentication Error.!");
                    } else if (error instanceof ParseError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Parse Error", "Parse Error.!");
                    } else if (error instanceof NoConnectionError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "No Connection Error", "No Connection Error!");
                    } else if (error instanceof TimeoutError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Please try after some time.!");
                    }
                } catch (Exception e) {
                    // An exception in the alert step ends here with an empty object. The return
                    // stops the final parse from running as well.
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                    return;
                }

                // Errors other than 400 end here. A JSON-object body goes to onError and anything
                // else becomes an empty object, both with mStatusCode, which stays 0 when the
                // error had no response.
                try {
                    JSONObject errorObj = new JSONObject(responseBody);
                    callBack.onError(errorObj, tag, mStatusCode);
                } catch (JSONException e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                }
            }
        }) {
            // Text fields come from jObj through Gson as in the form-data POST, so a nested value
            // makes this return null.
            @Override
            protected Map<String, String> getParams() {

                try {
                    Gson gson = new Gson();

                    return gson.fromJson(jObj.toString(), new TypeToken<HashMap<String, String>>() {
                    }.getType());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public Map<String, String> getHeaders() {
                final MyPreferences my_preferences = new MyPreferences(context);

                HashMap<String, String> header = new HashMap<String, String>();
                header.put("Authorization", "Bearer " + my_preferences.getStringPreference("access_token"));

                return header;
            }

            // One PNG part per bitmap, keyed by its list position. Two images give Photo[0] with
            // the file name upload_0.png and Photo[1] with upload_1.png. A null or empty list
            // returns an empty map.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                if (selectedImages != null && selectedImages.size() > 0) {
                    for (int i = 0; i < selectedImages.size(); i++) {
                        // Bitmap bytes come from Utils.getFileDataFromBitmap and are declared as
                        // image/png.
                        params.put("Photo[" + i + "]", new DataPart("upload_" + i + ".png", Utils.getFileDataFromBitmap(selectedImages.get(i)), "image/png"));
                    }
                }
                return params;
            }
        };
        // Single 50-second attempt, as in the other methods. A server that stays silent longer
        // than that produces a TimeoutError, with no retry.
        volleyMultipartRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        VolleySingleton.getInstance(context).addToRequestQueue(volleyMultipartRequest, tag);
    }

    /**
     * Same flow as the bitmap upload, but each file is read from a Uri, named by its map key, and
     * sent with the caller's extension and MIME type.
     */
    public void volleyPostCallJsonRequestFormDataWithMultipleFileAndHeader(final Context context,
                                                                           final JSONObject jObj,
                                                                           final Map<String, Uri> stringBitmapMap,
                                                                           final String fileExtension,
                                                                           final String mimeType,
                                                                           final String url,
                                                                           final VolleyWebserviceCallBack callBack,
                                                                           final Boolean showProgressDialog,
                                                                           final String tag) {

        mStatusCode = 0;
        // The dialog keeps whatever cancelable setting Dialogs.showCircleLoading gives it, since
        // setCancelable is not called here.
        if (showProgressDialog) {
            ((Activity) context).setProgressBarIndeterminateVisibility(true);
            progressDialog = Dialogs.showCircleLoading(context);
            progressDialog.show();
        }

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (showProgressDialog)
                        ((Activity) context).setProgressBarIndeterminateVisibility(false);

                    if (progressDialog != null)
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    String resultResponse = new String(response.data);
                    JSONObject responseJsonObj = new JSONObject(resultResponse);
                    callBack.onSuccess(responseJsonObj, tag, mStatusCode);
                } catch (Exception e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String responseBody = "";
                try {
                    if (showProgressDialog)
                        ((Activity) context).setProgressBarIndeterminateVisibility(false);

                    if (progressDialog != null)
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null)
                        mStatusCode = networkResponse.statusCode;
                    if (networkResponse != null && networkResponse.data != null)
                        responseBody = new String(networkResponse.data);

                    // Same 400 handling as the bitmap upload: the charset comes from the header,
                    // and a failure to decode or parse falls through to the final parse.
                    if (networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                        try {
                            String json;
                            json = new String(error.networkResponse.data,
                                    HttpHeaderParser.parseCharset(error.networkResponse.headers, "utf-8"));
                            JSONObject obj = new JSONObject(json);
                            callBack.onError(obj, tag, error.networkResponse.statusCode);
                            return;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException je) {
                            je.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (error instanceof NetworkError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Please try after some time.!");
                    } else if (error instanceof ServerError) {
                        if (showProgressDialog && error.networkResponse.statusCode != 422) {
                            Dialogs.showAlert(context, "Server Error", "Please try after some time.!");
                        }
                    } else if (error instanceof AuthFailureError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Authentication Error.!");
                    } else if (error instanceof ParseError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Parse Error", "Parse Error.!");
                    } else if (error instanceof NoConnectionError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "No Connection Error", "No Connection Error!");
                    } else if (error instanceof TimeoutError) {
                        if (showProgressDialog)
                            Dialogs.showAlert(context, "Network Error", "Please try after some time.!");
                    }
                } catch (Exception e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                    return;
                }

                try {
                    JSONObject errorObj = new JSONObject(responseBody);
                    callBack.onError(errorObj, tag, mStatusCode);
                } catch (JSONException e) {
                    callBack.onError(new JSONObject(), tag, mStatusCode);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                try {
                    Gson gson = new Gson();

                    return gson.fromJson(jObj.toString(), new TypeToken<HashMap<String, String>>() {
                    }.getType());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public Map<String, String> getHeaders() {
                final MyPreferences my_preferences = new MyPreferences(context);
                HashMap<String, String> header = new HashMap<String, String>();
                header.put("Authorization", "Bearer " + my_preferences.getStringPreference("access_token"));
                return header;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // Each entry becomes one part named by its key. The key "doc" with fileExtension
                // ".pdf" gives the part doc with the file name upload_doc.pdf. The extension is
                // appended as given, so it must carry its own dot, and parts follow the caller's
                // map order.
                if (stringBitmapMap != null && stringBitmapMap.size() > 0) {
                    for (Map.Entry<String, Uri> entry : stringBitmapMap.entrySet()) {
                        // File bytes are read through Utils.getFileDataFromUri with the caller's
                        // context, and every part shares the one mimeType.
                        params.put(entry.getKey(),
                                new DataPart("upload_" + entry.getKey() + fileExtension, Utils.getFileDataFromUri(context, entry.getValue()), mimeType));

                    }
                }

                return params;
            }
        };
        volleyMultipartRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        VolleySingleton.getInstance(context).addToRequestQueue(volleyMultipartRequest, tag);
    }

    /**
     * A GET with a different contract. It never calls onError, and it calls onSuccess only when
     * the reply parses as a JSON object. It queues under the activity's class name, while tag goes
     * only to the callback. It casts context to Activity before checking any flag, so context must
     * always be an Activity here.
     */
    public void volleyGetCall(final Context context, String url, final VolleyWebserviceCallBack callBack, final String tag, final Boolean showProgressDialog) {
        ((Activity) context).setProgressBarIndeterminateVisibility(true);
        mStatusCode = 0;
        if (showProgressDialog) {
            ((Activity) context).setProgressBarIndeterminateVisibility(true);
            progressDialog = Dialogs.showCircleLoading(context);
            progressDialog.show();
        }
        // Queue tag for this request: for an activity class named MainActivity it is
        // "MainActivity". Every volleyGetCall made from the same activity class therefore shares
        // it.
        final String simpleName = context.getClass().getSimpleName();
        // The two-listener StringRequest constructor defaults to GET.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ((Activity) context).setProgressBarIndeterminateVisibility(false);
                try {
                    if (progressDialog != null)
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    // A reply that is not a JSON object is only printed. The dialog is already
                    // dismissed, but the callback hears nothing.
                    JSONObject jsonObject = new JSONObject(response);
                    // mStatusCode holds the status recorded in parseNetworkResponse, which runs
                    // before this listener.
                    callBack.onSuccess(jsonObject, tag, mStatusCode);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error path only cleans up and alerts. NetworkError, which in Volley covers
                // its NoConnectionError subclass, and TimeoutError show an alert even when
                // showProgressDialog is false. The other types show nothing, and the callback is
                // not told.
                if (progressDialog != null)
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                ((Activity) context).setProgressBarIndeterminateVisibility(false);
                error.printStackTrace();
                if (error instanceof NetworkError) {
                    Dialogs.showAlert(context, "Network Error!", "Please try after some time");
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                    Dialogs.showAlert(context, "Network Error!", "Please try after some time, due to slow connection");
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final MyPreferences my_preferences = new MyPreferences(context);

                HashMap<String, String> header = new HashMap<String, String>();
                header.put("Authorization", "Bearer " + my_preferences.getStringPreference("access_token"));
                return header;
            }

            // Stores the status before the string parse, which is what makes a nonzero code reach
            // onSuccess above.
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                mStatusCode = response.statusCode;
                return super.parseNetworkResponse(response);
            }
        };

        // No retry policy is set here, so Volley's DefaultRetryPolicy applies. The first attempt
        // has a 2500 ms timeout, and one retry follows with the timeout grown to 5000 ms by the
        // backoff multiplier of 1.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest, simpleName);
    }
}
