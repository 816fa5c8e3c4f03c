package com.lorsara.wifiattendance.managerapp.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole app, built on the application context so that no
 * activity is kept alive by it.
 */
public class VolleySingleton {

    private static VolleySingleton mInstance;

    private final Context mContext;

    private RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    private synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }

    /**
     * Queues the request under the given tag.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }
}
