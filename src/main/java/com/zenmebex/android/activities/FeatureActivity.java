package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.loader.app.LoaderManager;

import com.zenmebex.android.data.Feature;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.providers.FeatureProvider;

/**
 * A screen that shows one feature of the active gathering. The active gathering's id is kept in
 * the shared preferences PREFERENCES under ACTIVE_GATHERING_ID.
 */
public abstract class FeatureActivity extends ComponentActivity {
    public static final String PREFERENCES = "gatherings";
    public static final String ACTIVE_GATHERING_ID = "active_gathering_id";
    static final String TRACKING_TAG = "Tracking";

    long featureId;
    final String featureType;
    private final boolean trackViewOnStart;
    private Feature feature;

    public FeatureActivity(long featureId, String featureType, boolean trackViewOnStart) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.trackViewOnStart = trackViewOnStart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] projection = {"label"};
        try (Cursor cursor = getContentResolver().query(
                FeatureProvider.getContentUri(getActiveGathering().getId(), featureId), projection, null, null, null)) {
            feature = new Feature(cursor.moveToFirst() ? cursor.getString(0) : null);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Subclasses that track once their content has loaded pass false and call trackView().
        if (trackViewOnStart) trackView();
    }

    Feature getFeature() {
        return feature;
    }

    Gathering getActiveGathering() {
        return new Gathering(getSharedPreferences(PREFERENCES, MODE_PRIVATE).getLong(ACTIVE_GATHERING_ID, 0L));
    }

    LoaderManager getLoaderManagerInstance() {
        return LoaderManager.getInstance(this);
    }

    int generateLoaderId() {
        return Long.hashCode(featureId);
    }

    /** Stands in for the analytics service, which is not part of this code: the view goes to the log. */
    void trackView() {
        Log.i(TRACKING_TAG, "screen=" + getTrackingScreen() + " title=" + getTrackingTitle() + " path=" + getTrackingPath());
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();
}
