/*
 * Sends every server request. post queues the work on a shared thread pool. There, call POSTs the
 * params as JSON to the base url plus /api/ and the path, checks for status 200 and parses the
 * body with Gson into a Bean typed by dataType. The Bean, or any exception, then reaches the
 * Callback through a main-looper Handler. The base url and the token are read again on each call.
 */
package com.telvetec.breas.mvvm.model;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shulin.tools.bean.Bean;

import core.app.main.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client of the app's server: posts JSON to {base url}/api/{path} off the main thread, reads
 * the reply into a {@link Bean} and hands it to the callback on the main thread. Every request
 * carries the signed-in user's access token (AppConfig.token) in the header "token". The base url is
 * the system property {@value #BASE_URL_PROPERTY}, set at start.
 */
public final class Api {
    public static final String BASE_URL_PROPERTY = "breas.baseUrl";
    private static final Gson GSON = new Gson();
    /**
     * A cached pool reuses idle threads and starts new ones without a limit, so concurrent
     * requests never wait behind each other.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private Api() {
    }

    public interface Callback<T> {
        void onResult(Bean<T> bean);

        void onError(Throwable e);
    }

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "");
    }

    public static <T> void post(String path, Map<String, ?> params, Type dataType, Callback<T> callback) {
        // This Handler is bound to the main looper, not the caller's. Both callbacks therefore run
        // on the main thread, whichever thread calls post.
        Handler main = new Handler(Looper.getMainLooper());
        IO.execute(() -> {
            try {
                Bean<T> bean = call(path, params, dataType);
                main.post(() -> callback.onResult(bean));
            } catch (Exception e) {
                // Any exception lands here instead of onResult, including a bad status, a
                // malformed URL or a JSON syntax error from Gson.
                main.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Blocks the calling thread for the whole exchange; post is the path that runs it off the main
     * thread.
     */
    static <T> Bean<T> call(String path, Map<String, ?> params, Type dataType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + "/api/" + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("token", AppConfig.token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(params).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Any status but 200 fails before the body is read. For example, a 404 on search/list
            // throws "HTTP 404 for search/list".
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                // Builds the type Bean<dataType>. For example, a List<BannerInfo> dataType gives
                // Bean<List<BannerInfo>>, so Gson fills the data with the real element type.
                Type type = TypeToken.getParameterized(Bean.class, dataType).getType();
                return GSON.fromJson(body.toString(StandardCharsets.UTF_8), type);
            }
        } finally {
            // Runs both on success and on every throw, so no connection is left open.
            connection.disconnect();
        }
    }
}
