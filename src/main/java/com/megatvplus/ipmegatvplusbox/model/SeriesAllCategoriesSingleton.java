/*
 * Single process-wide holder of three final lists. The getters return the live lists, so a clear
 * or add by any caller is seen by every other holder of the reference.
 */
package com.megatvplus.ipmegatvplusbox.model;

import com.megatvplus.ipmegatvplusbox.model.callback.GetEpisdoeDetailsCallback;
import com.megatvplus.ipmegatvplusbox.model.callback.SeriesDBModel;

import java.util.ArrayList;

/**
 * The series screen's lists. The lists are filled in place, so adapters that hold them see every
 * reload.
 */
public class SeriesAllCategoriesSingleton {
    private static final SeriesAllCategoriesSingleton INSTANCE = new SeriesAllCategoriesSingleton();

    private final ArrayList<SeriesDBModel> seriesList = new ArrayList<>();
    /**
     * Separate from seriesList; an entry is the same object in both only if a caller adds the same
     * reference to each.
     */
    private final ArrayList<SeriesDBModel> seriesFavList = new ArrayList<>();
    /**
     * Holds episodes, not series, for the continue-watching row.
     */
    private final ArrayList<GetEpisdoeDetailsCallback> continueWatchingList = new ArrayList<>();

    public static SeriesAllCategoriesSingleton getInstance() {
        return INSTANCE;
    }

    public ArrayList<SeriesDBModel> getSeriesList() {
        return seriesList;
    }

    public ArrayList<SeriesDBModel> getSeriesFavList() {
        return seriesFavList;
    }

    public ArrayList<GetEpisdoeDetailsCallback> getContinueWatchingList() {
        return continueWatchingList;
    }
}
