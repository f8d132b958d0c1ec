package androidx.emoji2.text;

import okhttp3.Request;
import okhttp3.RequestBody;

/** A request builder: r sets the URL, k a header, n the method and body, b builds. */
public final class s_2 extends Request.Builder {
    public s_2(int variant) {
    }

    public void r(String url) {
        url(url);
    }

    public void k(String name, String value) {
        header(name, value);
    }

    public void n(String method, RequestBody body) {
        method(method, body);
    }

    public Request b() {
        return build();
    }
}
