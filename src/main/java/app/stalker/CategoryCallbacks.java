/*
 * Contract a category screen implements to receive stalker portal results. Typed answers arrive
 * for profiles, token, channels, categories, genres and VOD. Status and error reports arrive as
 * plain text. Favourite changes carry the row holder plus a position or ids, so the implementer
 * can update just that row.
 */
package app.stalker;

import app.series.ChannelAdapter;
import app.series.LiveStreamAdapter;
import app.series.SeriesAdapter;

import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetAdCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetAllChannelsCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetGenresCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetSeriesCategoriesCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetVODByCatCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerGetVodCategoriesCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerLiveFavIdsCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerProfilesCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerSetLiveFavCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.StalkerTokenCallback;

/** Answers of the stalker portal as a category screen receives them. */
public interface CategoryCallbacks {
    void onProfilesReceived(StalkerProfilesCallback callback);

    void onTokenReceived(StalkerTokenCallback callback);

    void onAllChannelsReceived(StalkerGetAllChannelsCallback callback);

    void onVodCategoriesReceived(StalkerGetVodCategoriesCallback callback);

    void onSeriesCategoriesReceived(StalkerGetSeriesCategoriesCallback callback);

    void onGenresReceived(StalkerGetGenresCallback callback);

    /**
     * Carries the holder and adapter position of the channel row whose favourite was set.
     */
    void onLiveFavSetAt(StalkerSetLiveFavCallback callback, ChannelAdapter.ChannelHolder holder, int position);

    void onVodByCategoryReceived(StalkerGetVODByCatCallback callback);

    /**
     * The position names the row that asked. The answer's js list holds favourite ids, per
     * StalkerGetAdCallback.
     */
    void onAdReceived(StalkerGetAdCallback callback, int position);

    /**
     * The message-only methods that follow all take a bare String, so the implementer tells them
     * apart by which method was called, not by the text.
     */
    void onResponseText(String message);

    void onRequestFailed(String message);

    void onTokenFailed(String message);

    void onInfo(String message);

    void onNotice(String message);

    void onWarning(String message);

    void onLoadFailed(String message);

    void onStatusText(String message);

    void onLiveFavIdsReceived(StalkerLiveFavIdsCallback callback);

    /**
     * Unlike the other favourite callbacks, this one names the row by its holder and two strings
     * instead of a position.
     */
    void onLiveFavSet(StalkerSetLiveFavCallback callback, LiveStreamAdapter.StreamHolder holder, String first, String second);

    /**
     * This method and the next carry no portal answer, only the row holder and position to redraw.
     */
    void onItemChanged(SeriesAdapter.SeriesHolder holder, int position);

    void onItemUpdated(ChannelAdapter.ChannelHolder holder, int position);

    /**
     * The SeriesAdapter form of a favourite toggle, naming the row by holder and position.
     */
    void onLiveFavToggled(StalkerSetLiveFavCallback callback, SeriesAdapter.SeriesHolder holder, int position);
}
