package com.megatvplus.ipmegatvplusbox.view.activity;

/** The sub-categories one level down, of the sub-category it is opened with. */
public class VodActivityNewFlowSecondSubCategories extends VodActivityNewFlowSubCategories {
}
