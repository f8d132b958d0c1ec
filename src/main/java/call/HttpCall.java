/*
 * Pairs a client with one request; execute runs it synchronously on the calling thread and wraps
 * the response, which the caller must close.
 */
package call;

import http.HttpClient;
import http.HttpResponse;

import okhttp3.Request;

import java.io.IOException;

public final class HttpCall {
    public final HttpClient client;
    public final Request request;

    public HttpCall(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(client.newCall(request).execute());
    }
}
