package com.megatvplus.ipmegatvplusbox.view.activity;

/** Searches all series: opened without a category, it lists every series under its search box. */
public class SearchActivity extends SeriesAllDataSingleActivity {
}
