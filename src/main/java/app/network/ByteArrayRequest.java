package app.network;

import com.android.volley.Request;

import i.a.b.j_2;

public class ByteArrayRequest extends Request<byte[]> {

    public final j_2.b_2<byte[]> responseListener;

    public ByteArrayRequest(String url, j_2.b_2<byte[]> listener, j_2.a errorListener) {
        super(0, url, errorListener);

        this.responseListener = listener;
    }

    @Override
    public void f(byte[] response) {
        // Passes the raw bytes on undecoded; the listener must not be null.
        responseListener.onResponse(response);
    }

    @Override
    public j_2<byte[]> p(i.a.b.h_2 response) {
        return new j_2<>(
                response.b,
                d.a.a.a.a.a.n0(response));
    }

}
