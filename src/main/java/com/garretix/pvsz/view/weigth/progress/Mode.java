/*
 * Shortening directions for CustomProgressBar, compared by ordinal against its int mode.
 */
package com.garretix.pvsz.view.weigth.progress;

public enum Mode {
    UP_TO_BUTTOM,
    BUTTOM_TO_UP
}
