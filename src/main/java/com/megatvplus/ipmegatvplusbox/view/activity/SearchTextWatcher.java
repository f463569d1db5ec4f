/*
 * Bridges an EditText to a filter callback. Only afterTextChanged acts, passing the whole current
 * text, including the empty string once the box is cleared.
 */
package com.megatvplus.ipmegatvplusbox.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.function.Consumer;

/** A screen's search box: hands each new text to the screen's filter. */
public class SearchTextWatcher implements TextWatcher {
    /**
     * Receives the full text, not just the change.
     */
    private final Consumer<String> filter;

    public SearchTextWatcher(Consumer<String> filter) {
        this.filter = filter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        filter.accept(s.toString());
    }
}
