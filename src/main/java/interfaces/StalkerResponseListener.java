/*
 * One callback per stalker portal outcome. Each error method carries the portal's message or body
 * text, and each loaded method carries the answer parsed into its callback class. The favourite
 * callbacks also carry the row holder and adapter position that started the request, passed
 * through untouched, so the receiver can update that exact row when the answer arrives.
 */
package interfaces;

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

import livechannels.LiveChannelHolder;
import liveguide.GuideChannelHolder;

/** Receives the stalker portal's answers, on the main thread. */
public interface StalkerResponseListener {
    void onTokenError(String errorMessage);

    void onSeriesCategoriesError(String errorMessage);

    void onStalkerError(String errorMessage);

    void onVodCategoriesError(String errorMessage);

    void onFavouriteError(String errorMessage);

    void onVodByCategoryError(String errorMessage);

    void onChannelsError(String errorMessage);

    void onGenresError(String errorMessage);

    void onProfilesError(String errorMessage);

    void onProfilesLoaded(StalkerProfilesCallback stalkerProfilesCallback);

    void onVodCategoriesLoaded(StalkerGetVodCategoriesCallback callback);

    void onGenresLoaded(StalkerGetGenresCallback callback);

    void onSeriesCategoriesLoaded(StalkerGetSeriesCategoriesCallback callback);

    void onVodByCategoryLoaded(StalkerGetVODByCatCallback callback);

    void onAllChannelsLoaded(StalkerGetAllChannelsCallback callback);

    void onLiveFavouriteIdsLoaded(StalkerLiveFavIdsCallback callback);

    void onTokenLoaded(StalkerTokenCallback data);

    /**
     * position is the value given to refreshFavourites, returned unchanged.
     */
    void onFavouritesRefreshed(StalkerGetAdCallback data, int position);

    /**
     * Receives the parsed set_fav answer together with the holder and position passed to
     * addFavourite.
     */
    void onSeriesFavouriteAdded(StalkerSetLiveFavCallback data, SeriesAdapter.SeriesHolder holder, int position);

    /**
     * No body is passed, because the del_fav answer is not parsed; only the row identity arrives.
     */
    void onSeriesFavouriteRemoved(SeriesAdapter.SeriesHolder holder, int position);

    void onChannelFavouriteSet(StalkerSetLiveFavCallback data, LiveChannelHolder holder, int position);

    /**
     * Identifies the row by channel and category ids instead of an adapter position, unlike the
     * other favourite callbacks.
     */
    void onLiveFavouriteSet(StalkerSetLiveFavCallback result, GuideChannelHolder holder, String channelId, String categoryId);

    void onChannelFavouriteRemoved(LiveChannelHolder holder, int position);
}
