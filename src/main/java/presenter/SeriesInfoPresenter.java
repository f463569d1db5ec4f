/*
 * Builds a series info request for one of two APIs, sends it through Http, and turns the answer
 * into listener calls on the main thread. Both requests share one answer handler. Only a 200 whose
 * body parses to a JSON object is a success, routed by the oneStream flag. Anything else becomes a
 * failure, which always reaches the listener as an error message followed by onRequestFailed.
 */
package presenter;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.megatvplus.ipmegatvplusbox.model.database.SharepreferenceDBHandler;

import interfaces.SeriesResponseListener;

import java.util.Collections;
import java.util.Map;

/**
 * Asks the panel at the server address of the app's settings for a series' seasons and episodes.
 * Panel logins send username and password; onestream_api sends its token as a bearer token.
 */
public class SeriesInfoPresenter {
    private final Context context;
    private final SeriesResponseListener listener;

    public SeriesInfoPresenter(Context context, SeriesResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getSeriesInfo(String username, String password, String seriesId) {
        // Every query value is URL-encoded, and a null value is sent empty.
        request(SharepreferenceDBHandler.getServerUrl(context) + "/player_api.php?username=" + Http.encode(username) + "&password="
                + Http.encode(password) + "&action=get_series_info&series_id=" + Http.encode(seriesId), Collections.emptyMap(), false);
    }

    public void getOneStreamSeriesInfo(String seriesId, String token) {
        request(SharepreferenceDBHandler.getServerUrl(context) + "/api/series/info?series_id=" + Http.encode(seriesId),
                Collections.singletonMap("Authorization", "Bearer " + token), true);
    }

    private void request(String url, Map<String, String> headers, boolean oneStream) {
        Http.get(url, headers, new Http.Answer() {
            @Override
            public void onAnswer(int code, String body) {
                JsonElement info;
                try {
                    // Non-200 bodies are never parsed; malformed JSON throws Gson's runtime
                    // exception, caught below.
                    info = code == 200 ? JsonParser.parseString(body) : null;
                } catch (RuntimeException e) {
                    info = null;
                }
                // Arrays and primitives fail too: a 200 with body [] reports "HTTP 200".
                if (info == null || !info.isJsonObject()) {
                    onFailure("HTTP " + code);
                } else if (oneStream) {
                    listener.onOneStreamSeriesInfo(info);
                } else {
                    listener.onSeriesInfo(info);
                }
            }

            @Override
            public void onFailure(String message) {
                // Always in this order: the message first, then the general failure signal.
                listener.onSeriesInfoError(message);
                listener.onRequestFailed();
            }
        });
    }
}
