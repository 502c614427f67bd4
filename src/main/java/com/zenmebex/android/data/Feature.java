package com.zenmebex.android.data;

/** A feature of a gathering: one screen of the app, such as a page. */
public class Feature {
    private final String label;

    public Feature(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
