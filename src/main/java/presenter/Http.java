/*
 * Runs GET requests on a shared cached thread pool and reports each outcome through an Answer on
 * the main thread. Every HTTP status counts as an answer, with the body read from the error stream
 * for codes of 400 and above. Only I/O or runtime exceptions reach onFailure, so callers decide
 * themselves which codes mean success.
 */
package presenter;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A GET request run off the main thread; its answer or failure is handed to the main thread. */
final class Http {
    /**
     * A cached pool reuses idle threads and creates new ones when all are busy, so one slow
     * request does not delay another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    interface Answer {
        void onAnswer(int code, String body);

        void onFailure(String message);
    }

    /**
     * Null becomes an empty value; URLEncoder uses form encoding, so a space becomes "+".
     */
    static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    static void get(String url, Map<String, String> headers, Answer answer) {
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Ten seconds to connect and fifteen between reads, in milliseconds.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                headers.forEach(connection::setRequestProperty);
                int code = connection.getResponseCode();
                // getErrorStream may return null when the server sent no body, which the next line
                // turns into empty text.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                connection.disconnect();
                post(() -> answer.onAnswer(code, body));
            } catch (IOException | RuntimeException e) {
                // String.valueOf turns a null exception message into the text "null", so onFailure
                // never gets null.
                post(() -> answer.onFailure(String.valueOf(e.getMessage())));
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
