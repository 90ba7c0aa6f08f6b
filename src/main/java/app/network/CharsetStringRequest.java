package app.network;

import i.a.b.j_2;
import i.a.b.m.l_2;

import java.io.UnsupportedEncodingException;

public class CharsetStringRequest extends l_2 {

    public String charset;

    public CharsetStringRequest(String url, j_2.b_2<String> listener,
                                j_2.a errorListener) {
        super(0, url, listener, errorListener);
    }

    @Override
    public j_2<String> p(i.a.b.h_2 response) {
        String parsed;
        // With no charset set, the platform default is used. An unknown charset name also falls
        // back to the default instead of failing the request.
        if (charset == null) {
            parsed = new String(response.b);
        }
        else {
            try {
                parsed = new String(response.b, charset);
            } catch (UnsupportedEncodingException e) {
                parsed = new String(response.b);
            }
        }
        return new j_2<>(parsed, d.a.a.a.a.a.n0(response));
    }

}
