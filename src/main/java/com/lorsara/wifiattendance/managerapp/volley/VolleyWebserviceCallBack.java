/*
 * Each outcome hands over a typed response, a prepend string and a status code.
 */
package com.lorsara.wifiattendance.managerapp.volley;

public interface VolleyWebserviceCallBack<T> {
    void onSuccess(T response, String wsPrepend, int statusCode);
    void onError(T response, String wsPrepend, int statusCode);
}
