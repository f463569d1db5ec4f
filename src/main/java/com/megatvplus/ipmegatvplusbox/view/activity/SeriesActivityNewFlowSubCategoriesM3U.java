package com.megatvplus.ipmegatvplusbox.view.activity;

/** The series of the m3u category it is opened with ("category_id", "category_name"). */
public class SeriesActivityNewFlowSubCategoriesM3U extends SeriesAllDataSingleActivity {
}
