/*
 * Delegates to OkHttp's body; string reads it fully and can be called only once.
 */
package http;

import java.io.IOException;

public final class ResponseBody {
    private final okhttp3.ResponseBody body;

    public ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public String string() throws IOException {
        return body.string();
    }
}
