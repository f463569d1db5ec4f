/*
 * Eagerly created holder of two final lists returned by reference. Contents must be replaced in
 * place, since the fields cannot be reassigned.
 */
package com.megatvplus.ipmegatvplusbox.model;

import java.util.ArrayList;

/** The VOD screen's lists, filled in place by the screen. */
public class VodAllCategoriesSingleton {
    private static final VodAllCategoriesSingleton INSTANCE = new VodAllCategoriesSingleton();

    private final ArrayList<LiveStreamCategoryIdDBModel> vodCategoriesList = new ArrayList<>();
    /**
     * Raw ArrayList: the element type is not checked, so readers must cast.
     */
    private final ArrayList vodFavList = new ArrayList();

    public static VodAllCategoriesSingleton getInstance() {
        return INSTANCE;
    }

    public ArrayList<LiveStreamCategoryIdDBModel> getVodCategoriesList() {
        return vodCategoriesList;
    }

    public ArrayList getVodFavList() {
        return vodFavList;
    }
}
