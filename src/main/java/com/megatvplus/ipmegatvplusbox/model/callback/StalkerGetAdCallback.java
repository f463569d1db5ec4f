/*
 * Wraps the portal answer in one private list field, js, which is null until set.
 */
package com.megatvplus.ipmegatvplusbox.model.callback;

import java.util.List;

/** The portal's answer to a favourites refresh: js lists the favourite ids. */
public class StalkerGetAdCallback {
    private List<String> js;
}
