/*
 * Sends a series favourite action to the portal's portal.php and hands the result to the listener,
 * along with the row holder and position the caller gave. Each public method supplies an action
 * string and a success step. request adds the two auth headers, sorts the answer by status code,
 * and runs the success step only on a 200. The set_fav and get_fav_ids steps parse the body with
 * Gson; del_fav ignores it.
 */
package presenter;

import android.content.Context;

import app.series.SeriesAdapter;

import com.google.gson.Gson;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetAdCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerSetLiveFavCallback;
import com.megatvplus.ipmegatvplusbox.model.database.SharepreferenceDBHandler;

import interfaces.StalkerResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps series favourites at the stalker portal of the app's settings. Each request sends the
 * token as a bearer token and the MAC address as the "mac" cookie. A refused token reaches
 * onTokenError, another refusal onFavouriteError, and an unreachable portal onStalkerError.
 */
public class StalkerPresenter {
    private final StalkerResponseListener listener;
    private final Context context;

    public StalkerPresenter(StalkerResponseListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void addFavourite(String mac, String token, SeriesAdapter.SeriesHolder holder, String seriesId, int position) {
        // The encoded id is appended to the action, so series id 42 requests
        // portal.php?type=series&action=set_fav&video_id=42.
        request("set_fav&video_id=" + Http.encode(seriesId), mac, token,
                body -> listener.onSeriesFavouriteAdded(new Gson().fromJson(body, StalkerSetLiveFavCallback.class), holder, position));
    }

    public void removeFavourite(String mac, String token, SeriesAdapter.SeriesHolder holder, String seriesId, int position) {
        request("del_fav&video_id=" + Http.encode(seriesId), mac, token, body -> listener.onSeriesFavouriteRemoved(holder, position));
    }

    public void refreshFavourites(String mac, String token, int position) {
        request("get_fav_ids", mac, token,
                body -> listener.onFavouritesRefreshed(new Gson().fromJson(body, StalkerGetAdCallback.class), position));
    }

    private void request(String action, String mac, String token, java.util.function.Consumer<String> onDone) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        // The MAC is URL-encoded inside the cookie, so its colons are sent as %3A.
        headers.put("Cookie", "mac=" + Http.encode(mac));
        Http.get(SharepreferenceDBHandler.getPortalUrl(context) + "/portal.php?type=series&action=" + action, headers, new Http.Answer() {
            @Override
            public void onAnswer(int code, String body) {
                // 401 is checked first; every other non-200 code sends the raw body to
                // onFavouriteError.
                if (code == 401) {
                    listener.onTokenError(body);
                } else if (code != 200) {
                    listener.onFavouriteError(body);
                } else {
                    try {
                        // A body that Gson cannot read into the callback class, or an exception
                        // thrown by the listener call, is reported as a favourite error instead of
                        // escaping on the main thread.
                        onDone.accept(body);
                    } catch (RuntimeException e) {
                        listener.onFavouriteError(body);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // Also reached when the URL cannot be built or opened, with only the exception
                // message.
                listener.onStalkerError(message);
            }
        });
    }
}
