/*
 * An immutable holder of one boolean flag, land, fixed at construction.
 */
package com.fongmi.android.tv.bean;

public class Style {
    private final boolean land;

    public Style(boolean land) {
        this.land = land;
    }

    public boolean isLand() {
        return land;
    }
}
