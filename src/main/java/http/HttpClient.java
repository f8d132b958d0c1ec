package http;

import okhttp3.OkHttpClient;

/** The app's one HTTP client. */
public final class HttpClient extends OkHttpClient {
}
