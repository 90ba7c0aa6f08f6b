/*
 * A GET string request that decodes the response body with the charset named in the public charset
 * field. That field has to be set before the response is parsed.
 */
package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

public class CharsetStringRequest extends StringRequest {

    public String charset;

    public CharsetStringRequest(String url, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {
        super(0, url, listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        // With no charset set, or a name the platform does not support, the bytes are decoded with
        // the platform's default charset.
        if (charset == null) {
            parsed = new String(response.data);
        }
        else {
            try {
                parsed = new String(response.data, charset);
            } catch (UnsupportedEncodingException e) {
                parsed = new String(response.data);
            }
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

}
