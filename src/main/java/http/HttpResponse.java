/*
 * Copies the status code and wraps the body at construction. Read the body before close, which
 * releases the underlying response; body is null when OkHttp has none.
 */
package http;

import okhttp3.Response;

import java.io.Closeable;

public final class HttpResponse implements Closeable {
    public final int code;
    public final ResponseBody body;
    private final Response response;

    public HttpResponse(Response response) {
        this.response = response;
        this.code = response.code();
        this.body = response.body() == null ? null : new ResponseBody(response.body());
    }

    @Override
    public void close() {
        response.close();
    }
}
