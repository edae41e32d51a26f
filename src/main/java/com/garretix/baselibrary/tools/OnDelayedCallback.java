/*
 * Declares a single no-argument callback with no result, for implementers to run.
 */
package com.garretix.baselibrary.tools;

public interface OnDelayedCallback {
    void delayedCallback();
}
