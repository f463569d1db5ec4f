package com.megatvplus.ipmegatvplusbox.view.activity;

/** The series of the category it is opened with ("category_id", "category_name"). */
public class SeriesActivitNewFlowSubCat extends SeriesAllDataSingleActivity {
}
