/*
 * Builds a multipart/form-data request body for Volley and hands the raw network response back
 * unparsed. getBody writes each text part from getParams first, then each file part from
 * getByteData, and ends with the closing boundary. Every part opens with the boundary line, so
 * getBodyContentType and the body must use the same per-instance boundary field.
 * parseNetworkResponse passes the response through with its cache headers, and deliverResponse
 * hands it to the listener given at construction.
 */
package com.lorsara.wifiattendance.managerapp.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * A multipart/form-data request. Text parts come from getParams(), file parts from
 * getByteData(); subclasses override either. The raw response goes to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    /**
     * Multipart prefixes each part's boundary line with two hyphens and also ends the final
     * boundary with them.
     */
    private static final String TWO_HYPHENS = "--";
    /**
     * Multipart headers and delimiters are separated by CRLF, not a bare newline.
     */
    private static final String LINE_END = "\r\n";

    /**
     * Fixed once per request, as "apiclient-" followed by the millisecond clock, so the header and
     * each delimiter in the body carry the same string.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        // Failures go to the base class's error listener; only successes reach mListener.
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /**
     * The file parts, keyed by part name. None by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Null means no file parts; getBody checks for null before looping.
        return null;
    }

    @Override
    public String getBodyContentType() {
        // The server splits the body on this boundary, so it must match the one written by
        // getBody.
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // Volley's base getParams returns null unless a subclass overrides it, hence the null
            // check.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    buildTextPart(dos, entry.getKey(), entry.getValue());
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    buildDataPart(dos, entry.getKey(), entry.getValue());
                }
            }
            // Closing delimiter. With one text part a=1 and boundary B, the whole body reads
            // "--B\r\nContent-Disposition: form-data; name="a"\r\n\r\n1\r\n--B--\r\n".
            dos.write((TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END).getBytes("UTF-8"));
            dos.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            // A write failure is only printed, and the method then returns null as the body.
            e.printStackTrace();
        }
        return null;
    }

    private void buildTextPart(DataOutputStream dos, String name, String value) throws IOException {
        dos.write((TWO_HYPHENS + boundary + LINE_END).getBytes("UTF-8"));
        dos.write(("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END).getBytes("UTF-8"));
        // This blank line separates the part's headers from its content.
        dos.write(LINE_END.getBytes("UTF-8"));
        if (value != null) {
            // A null value still writes the part, but with empty content.
            dos.write(value.getBytes("UTF-8"));
        }
        // Ends the content, so the next "--boundary" starts on its own line.
        dos.write(LINE_END.getBytes("UTF-8"));
    }

    /**
     * A part whose content is null is sent empty.
     */
    private void buildDataPart(DataOutputStream dos, String name, DataPart dataPart) throws IOException {
        dos.write((TWO_HYPHENS + boundary + LINE_END).getBytes("UTF-8"));
        dos.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
                + dataPart.getFileName() + "\"" + LINE_END).getBytes("UTF-8"));
        // The type string is sent as given, for example "image/png".
        dos.write(("Content-Type: " + dataPart.getType() + LINE_END).getBytes("UTF-8"));
        dos.write(LINE_END.getBytes("UTF-8"));
        if (dataPart.getContent() != null) {
            dos.write(dataPart.getContent());
        }
        dos.write(LINE_END.getBytes("UTF-8"));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Keeps the response whole; the cache entry is derived from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * One file part: its file name, its bytes and its MIME type.
     */
    public static class DataPart {
        private String fileName;
        /**
         * The array reference is kept as passed in, so later changes by the caller show up in the
         * body.
         */
        private byte[] content;
        private String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
