/*
 * Loads series rows from the database into the shared SeriesAllCategoriesSingleton lists, then
 * builds a SeriesAdapter over them, shown in a three-column grid and filtered by the search box.
 * Every later change (a favourite toggled, a reload, a portal favourite reported) edits or refills
 * those singleton lists and then refreshes the adapter, so the lists are state shared with the
 * adapter and must be filled before it is created. The screen is also the adapter's
 * FavouriteHandler, turning toggles and play requests into list edits or player calls.
 */
package com.megatvplus.ipmegatvplusbox.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.series.SeriesAdapter;

import com.megatvplus.ipmegatvplusbox.R;
import com.megatvplus.ipmegatvplusbox.model.SeriesAllCategoriesSingleton;
import com.megatvplus.ipmegatvplusbox.model.callback.SeriesDBModel;
import com.megatvplus.ipmegatvplusbox.model.database.LiveStreamDBHandler;
import com.megatvplus.ipmegatvplusbox.model.database.SeriesRecentWatchDatabase;
import com.megatvplus.ipmegatvplusbox.model.database.SharepreferenceDBHandler;

import java.util.ArrayList;

import common.FavouriteHandler;
import common.Utils;

/**
 * The series of one category ("category_id": a category id, "0" for all series, "-1" for the
 * favourites, or "continue_watching" for the recently watched episodes), with a search box.
 */
public class SeriesAllDataSingleActivity extends Activity implements FavouriteHandler {
    public String category;
    public SeriesAdapter adapter;
    public RecyclerView seriesList;
    public EditText searchBox;
    public TextView noDataText;
    public LiveStreamDBHandler liveStreamDb;
    public SeriesRecentWatchDatabase recentWatchDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_all_data);
        seriesList = findViewById(R.id.series_list);
        searchBox = findViewById(R.id.search_box);
        noDataText = findViewById(R.id.no_data_text);
        // No extra means "0", the all-series view that the search screen relies on.
        category = getIntent().hasExtra("category_id") ? getIntent().getStringExtra("category_id") : "0";
        if (getIntent().hasExtra("category_name")) {
            setTitle(getIntent().getStringExtra("category_name"));
        }
        liveStreamDb = new LiveStreamDBHandler(this);
        recentWatchDb = new SeriesRecentWatchDatabase(this);
        // Must run before the adapter is built, since the adapter works on the singleton lists.
        loadRows();

        adapter = new SeriesAdapter(this, category, -1);
        adapter.setListener(this);
        seriesList.setLayoutManager(new GridLayoutManager(this, 3));
        seriesList.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            showNoItems();
        }
        // Each edit filters with the full text, and reloadRows reapplies the current text after
        // data changes.
        searchBox.addTextChangedListener(new SearchTextWatcher(text -> adapter.getFilter().filter(text)));
    }

    /** Fills the singleton's lists in place from the database, so the adapter sees them. */
    private void loadRows() {
        SeriesAllCategoriesSingleton lists = SeriesAllCategoriesSingleton.getInstance();
        ArrayList<SeriesDBModel> favourites = liveStreamDb.getFavouriteSeries(SharepreferenceDBHandler.getUserID(this));
        lists.getSeriesFavList().clear();
        lists.getSeriesFavList().addAll(favourites);
        // continue_watching fills only the continue-watching list and leaves the series list as it
        // was.
        if (category.equals("continue_watching")) {
            lists.getContinueWatchingList().clear();
            lists.getContinueWatchingList().addAll(recentWatchDb.getAllSeriesRecentWatch());
        } else {
            lists.getSeriesList().clear();
            // For "-1", the series list is filled from the same favourites result, so both lists
            // hold the same model objects, and a change to one item shows in both.
            lists.getSeriesList().addAll(category.equals("-1") ? favourites : liveStreamDb.getSeriesByCategory(category));
        }
    }

    /** Reloads the rows and applies the search text again. */
    private void reloadRows() {
        loadRows();
        // The order is: rows first, then the adapter's favourite marks, a full redraw, and finally
        // the filter with the box's text, so a search in progress survives the reload.
        adapter.refreshFavourites();
        adapter.notifyDataSetChanged();
        adapter.getFilter().filter(searchBox.getText().toString());
    }

    public void refreshEpisodes() {
        reloadRows();
    }

    /** A favourite was added or removed in the database. */
    public void onFavouriteChanged() {
        reloadRows();
        // Only in the favourites view does removing a favourite drop a row, so only there is
        // emptiness checked.
        if (category.equals("-1")) {
            adapter.checkFavouritesEmpty();
        }
    }

    public void onFavouritesEmpty() {
        showNoItems();
    }

    private void showNoItems() {
        hideContent();
        showNoDataMessage(getString(R.string.no_item_available));
    }

    /** A series was played from its options: it comes first after the refresh, so go to the top. */
    public void onSeriesUpdated() {
        seriesList.scrollToPosition(0);
    }

    /** The portal's favourite state of a series, "add" or "remove", copied into the lists. */
    public void updateStalkerFavourite(int seriesId, String action) {
        SeriesAllCategoriesSingleton lists = SeriesAllCategoriesSingleton.getInstance();
        // Removing first keeps the series from appearing twice on "add" and removes it on any
        // other action. For example, id 12 with "add" drops the old 12 entries, sets fav to 1 on
        // each series-list item with id 12, and appends each one; a series missing from the series
        // list is only removed.
        lists.getSeriesFavList().removeIf(item -> item.getseriesID() == seriesId);
        for (SeriesDBModel item : lists.getSeriesList()) {
            if (item.getseriesID() == seriesId) {
                item.setFav(action.equals("add") ? 1 : 0);
                if (action.equals("add")) {
                    lists.getSeriesFavList().add(item);
                }
            }
        }
    }

    public void hideContent() {
        seriesList.setVisibility(View.GONE);
    }

    public void showContent() {
        seriesList.setVisibility(View.VISIBLE);
    }

    public void showNoDataMessage(String message) {
        noDataText.setText(message);
        noDataText.setVisibility(View.VISIBLE);
    }

    public void hideNoDataMessage() {
        noDataText.setVisibility(View.GONE);
    }

    /** Favourites kept in the singleton's list (AppConstants.M3U_URL_PORT): adds or removes the series. */
    @Override
    public void toggleFavourite(Context context, String id, String type) {
        SeriesAllCategoriesSingleton lists = SeriesAllCategoriesSingleton.getInstance();
        // removeIf returns true when it removed something, meaning the series was a favourite.
        // Otherwise the first series-list item with the same key is added, so a key absent from
        // the list changes nothing.
        if (!lists.getSeriesFavList().removeIf(item -> id.equals(favouriteKey(item)))) {
            for (SeriesDBModel item : lists.getSeriesList()) {
                if (id.equals(favouriteKey(item))) {
                    lists.getSeriesFavList().add(item);
                    break;
                }
            }
        }
        // The database is not touched here; only the singleton list and the adapter's view change.
        adapter.refreshFavourites();
        adapter.notifyDataSetChanged();
    }

    /** How the adapter names a favourite: m3u by URL, onestream_api by its own id, else the series id. */
    private String favouriteKey(SeriesDBModel item) {
        // Read on each call, so a change of login type takes effect at once.
        String appType = SharepreferenceDBHandler.getCurrentAPPType(this);
        if (appType.equals("m3u")) {
            return item.getUrl();
        }
        return appType.equals("onestream_api") ? item.getOneStreamseriesID() : String.valueOf(item.getseriesID());
    }

    /** Plays an m3u episode by its link, or the series' latest watched episode by series id. */
    @Override
    public void play(Context context, String first, String second) {
        // Only "m3u" plays first directly as a link; every other value is treated as a series id
        // and handed to the adapter's episodePlayer.
        if (second.equals("m3u")) {
            Utils.playWithPlayer(context, "", 0, "series", "", "0", "", null, first, "", "");
        } else {
            adapter.episodePlayer.updateSeries(context, first);
        }
    }
}
