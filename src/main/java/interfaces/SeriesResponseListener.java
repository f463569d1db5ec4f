/*
 * SeriesInfoPresenter reports success through one of two methods, by API style. A failure arrives
 * as onSeriesInfoError immediately followed by onRequestFailed.
 */
package interfaces;

import com.google.gson.JsonElement;

/** Receives the panel's series info answers, on the main thread. */
public interface SeriesResponseListener {
    void onSeriesInfo(JsonElement episodes);

    void onOneStreamSeriesInfo(JsonElement episodes);

    void onSeriesInfoError(String errorMessage);

    void onRequestFailed();
}
