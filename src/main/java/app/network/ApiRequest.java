/*
 * Builds and sends JSON API calls through Volley. An ApiRequestBuilder collects the version, path,
 * query parameters, body parameters or body object, and headers. build() turns these into the URL,
 * wraps the caller's listeners so that the response string is parsed by Jackson into responseType,
 * and sets the retry policy. Volley then calls getBody, getCacheKey and getHeaders on the request.
 * getBody and getCacheKey share one serialized body in cachedBody. addToQueue submits the request
 * to the queue held by RequestQueueHolder.
 */
package app.network;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.build.BuildInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class ApiRequest extends StringRequest {

    /**
     * A fixed token followed by the platform's http.agent system property.
     */
    public static final String USER_AGENT
            = "GGM/11.0.2 "
            + System.getProperty("http.agent");

    public HashMap<String, String> headers;
    public HashMap<String, Object> params;
    public Object body;

    /**
     * Built on first use by getBody() or getCacheKey() and then reused, so changes to body or params after that
     * are not reflected.
     */
    public String cachedBody;

    /**
     * The builder's maps and body are assigned by reference, not copied. Query parameters are not
     * kept here because they are already encoded into builder.uri.
     */
    public ApiRequest(ApiRequestBuilder builder) {
        super(builder.method, builder.uri.toString(), builder.responseListener, builder.errorListener);
        this.headers = builder.headers;
        this.params = builder.bodyParams;
        this.body = builder.body;
    }

    public interface ResponseListener<S> {
        void onResponse(S response);
    }

    public interface ErrorListener {
        void onFailure(Exception e);
    }

    /**
     * Joins the encoded pairs with "&" and adds no leading "?". An empty map gives "", and {q="a
     * b"} gives "q=a+b". The pair order follows HashMap iteration.
     */
    public static String buildQueryString (HashMap<String, Object> items) {
        StringBuilder builder = new StringBuilder();

        final ArrayList<String> segments = encodeParams(items);
        final int numSegments = segments.size();
        for (int i = 0; i < numSegments; i++) {
            builder.append(segments.get(i));
            if (i < numSegments - 1) {
                builder.append("&");
            }
        }

        return builder.toString();
    }

    /**
     * Only values are URL-encoded as UTF-8 and keys are appended unchanged. Values go through
     * String.valueOf, so an Integer 5 becomes "5".
     */
    public static ArrayList<String> encodeParams (HashMap<String, Object> params) {
        ArrayList<String> ret = new ArrayList<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String param = null;
            try {
                param = URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
            }
            catch (UnsupportedEncodingException e) {};

            ret.add(new StringBuilder(entry.getKey()).append("=").append(param).toString());
        }
        return ret;
    }

    // New builder
    public static ApiRequestBuilder newBuilder(Class type, String apiPath) {
        // Uses the API version "v1".
        return new ApiRequestBuilder(type, "v1", apiPath);
    }

    public static ApiRequestBuilder newBuilderWithVersion(Class type, String ver, String apiPath) {
        return new ApiRequestBuilder(type, ver, apiPath);
    }

    public static class ApiRequestBuilder<T> {
        public Uri uri;
        public Class<T> responseType;

        public String version;
        public String path;

        public Response.Listener<String> responseListener;
        /**
         * Method 0 is Volley's GET.
         */
        public int method = 0;
        public Response.ErrorListener errorListener;

        public Object body;

        public final HashMap<String, String> headers = new HashMap<>();
        public final HashMap<String, Object> queryParams = new HashMap<>();
        public final HashMap<String, Object> bodyParams = new HashMap<>();

        public ApiRequestBuilder(Class<T> type, String ver, String apiPath) {
            this.responseType = type;
            this.version = ver;
            this.path = apiPath;
        }

        /**
         * A null value is dropped, so that key is not sent at all. Adding the same key again
         * replaces the earlier value.
         */
        public ApiRequestBuilder<T> addQueryParam(String key, Object value) {
            if (value != null) {
                queryParams.put(key, value);
            }
            return this;
        }

        public ApiRequestBuilder<T> addBodyParam(String key, Object value) {
            if (value != null) {
                bodyParams.put(key, value);
            }
            return this;
        }

        public ApiRequest build(final ResponseListener<T> listener, final ErrorListener failureListener) {

            // The version and path are appended directly with no separator, so the path has to
            // supply its own leading "/" to form ".../api/v1/items".
            StringBuilder builder = new StringBuilder("https://api.epg.example/api/")
                    .append(version);

            if (path != null) {
                builder.append(path);
            }

            final String uriPath = builder.toString();

            builder = new StringBuilder(uriPath);

            // Append query params
            final ArrayList<String> segments = encodeParams(queryParams);
            // The "?" is added only when there is at least one parameter, for example "?a=1&b=2".
            if (segments.size() > 0) {
                builder.append("?");
                builder.append(segments.get(0));
                for (int i = 1; i < segments.size(); i++) {
                    builder.append("&");
                    builder.append(segments.get(i));
                }
            }

            uri = Uri.parse(builder.toString());

            responseListener = new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    T responseObject = null;

                    // With no success listener the response is dropped, and a parse failure is not
                    // reported either.
                    if (listener != null) {

                        // Object should be delivered as null
                        if (responseType == Void.class) {
                            // For Void the body is not parsed at all, so an empty or non-JSON
                            // reply still succeeds with null.
                            listener.onResponse(responseObject);
                            return;
                        }

                        boolean parseFailed = false;

                        ObjectMapper mapper = new ObjectMapper();

                        try {
                            responseObject = mapper.readValue(response, responseType);
                        }
                        catch (IOException e) {
                            // A parse failure goes only to failureListener, and the success
                            // listener is not called.
                            parseFailed = true;
                            if (failureListener != null)
                                failureListener.onFailure(e);
                        }

                        if (!parseFailed) {
                            listener.onResponse(responseObject);
                        }

                    }
                }
            };

            errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // VolleyError is an Exception, so network errors reach the same onFailure as
                    // parse errors.
                    if (failureListener != null)
                        failureListener.onFailure(error);
                }
            };

            // Under Volley's DefaultRetryPolicy, each retry adds timeout × 1.5, so the three
            // attempts time out at 60000, 150000 and 375000 ms.
            ApiRequest request = new ApiRequest(this);

            // Timeout settings
            request.setRetryPolicy(new DefaultRetryPolicy(60000,
                    2,
                    1.5f));

            return request;
        }

    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // There are three cases. With no body object, the parameters are form-encoded as
        // "k=v&k2=v2", and an empty parameter map gives no body. A byte array is sent as given.
        // Any other object is sent as JSON.
        if (body == null) {
            if (!params.isEmpty()) {
                if (cachedBody == null) {
                    cachedBody = buildQueryString(params);
                }
                try {
                    return cachedBody.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            } else {
                return null;
            }
        } else if (body instanceof byte[]) {
            // Raw bytes are returned directly and never stored in cachedBody.
            return (byte[]) body;
        } else {
            if (cachedBody == null) {
                ObjectMapper mapper = new ObjectMapper();
                // NON_NULL leaves out fields whose value is null.
                mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                try {
                    cachedBody = mapper.writeValueAsString(body);
                } catch (JsonProcessingException e) {
                    cachedBody = null;
                }
            }
            try {
                return cachedBody.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }

    @Override
    public String getCacheKey() {
        // For body-bearing requests the serialized body follows the URL after ":", so requests that
        // differ only in body give different values.
        if (body == null) {
            if (!params.isEmpty()) {
                if (cachedBody == null) {
                    cachedBody = buildQueryString(params);
                }
                return getUrl() + ":" + cachedBody;
            } else {
                return getUrl();
            }
        } else if (body instanceof byte[]) {
            // A byte-array body does not affect the key, so such requests to the same URL share
            // one key.
            return getUrl();
        } else {
            // Builds cachedBody the same way getBody does, so whichever of the two runs first
            // fills it for both.
            if (cachedBody == null) {
                ObjectMapper mapper = new ObjectMapper();
                mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                try {
                    cachedBody = mapper.writeValueAsString(body);
                } catch (JsonProcessingException e) {
                    cachedBody = null;
                }
            }
            return getUrl() + ":" + cachedBody;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("User-Agent", USER_AGENT);
        headers.put("Accept-Language", "ja");

        // The device headers are sent only when a device ID is stored.
        String deviceId = CalraLinPreferences.getDeviceId();
        if (deviceId != null) {
            headers.put("X-Ggm-DeviceName", Build.DEVICE);
            headers.put("X-Ggm-OsVer", BuildInfo.OS_VERSION);
            headers.put("X-Ggm-ModelName", Build.MODEL);
            headers.put("X-Ggm-AppVer", "11.0.2");
            headers.put("X-Ggm-DeviceId", deviceId);
            headers.put("X-Ggm-UserId", CalraLinPreferences.getUserId());
            headers.put("X-Ggm-CarrierId", String.valueOf(1));
        }

        // Any non-null body, including raw bytes, is marked application/json. Parameter-only
        // bodies get no Content-Type here.
        if (body != null) {
            headers.put("Content-Type", "application/json");
        }
        // Added last, so builder headers replace default headers that have the same name.
        headers.putAll(this.headers);

        return headers;
    }

    public void addToQueue(Context c) {
        // The first call creates the shared queue from c.
        RequestQueueHolder.getInstance(c).requestQueue.add(this);
    }

}
