/*
 * Carries one Boolean, js, read by getJs; it stays null until something sets it.
 */
package com.megatvplus.ipmegatvplusbox.model.callback;

/** The portal's answer to adding or removing a favourite: js is true when it was done. */
public class StalkerSetLiveFavCallback {
    private Boolean js;

    public Boolean getJs() {
        return js;
    }
}
