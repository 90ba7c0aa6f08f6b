/*
 * A GET request (method 0) whose result is the raw response bytes. parseNetworkResponse passes the
 * data through unchanged, with a cache entry built from the response headers. deliverResponse
 * hands the bytes to the stored listener.
 */
package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class ByteArrayRequest extends Request<byte[]> {

    public final Response.Listener<byte[]> responseListener;

    public ByteArrayRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(0, url, errorListener);

        this.responseListener = listener;
    }

    @Override
    public void deliverResponse(byte[] response) {
        responseListener.onResponse(response);
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // HttpHeaderParser turns the response's caching headers into the cache entry that Volley
        // stores for this URL.
        return Response.success(
                response.data,
                HttpHeaderParser.parseCacheHeaders(response));
    }

}
