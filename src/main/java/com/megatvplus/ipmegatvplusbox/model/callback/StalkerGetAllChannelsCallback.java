package com.megatvplus.ipmegatvplusbox.model.callback;

/** A stalker portal answer, named by the callback signatures. */
public class StalkerGetAllChannelsCallback {
}
