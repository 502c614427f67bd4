/*
 * Shows one content page of a feature in a WebView. onCreate resolves the feature id, builds the
 * view, titles it with the feature label and starts a CursorLoader. The loader asks PageProvider
 * for the active gathering's page row whose feature_id matches. onLoadFinished renders that row's
 * body and records a tracking view. The WebView's own state is saved and restored with the
 * activity bundle.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.databinding.PageViewBinding;
import com.zenmebex.android.util.WebViews;

import java.util.Locale;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private PageViewBinding binding;

    public PageActivity() {
        super(0L, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the superclass setup already sees the id from the intent.
        // A missing extra leaves it at 0.
        if (featureId == 0L) featureId = getIntent().getLongExtra("feature_id", 0L);

        super.onCreate(savedInstanceState);

        binding = PageViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getFeature().getLabel());

        WebViews.setupWebView(this, binding.pageBody);

        // The intent extras are passed as loader args, but onCreateLoader reads featureId and
        // ignores args.
        getLoaderManagerInstance().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView writes its state into the same bundle as the activity, after the superclass
        // has written its own.
        binding.pageBody.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        binding.pageBody.restoreState(savedInstanceState);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/show", featureType);
    }

    @Override
    String getTrackingTitle() {
        return String.format("%s", getTitle());
    }

    @Override
    String getTrackingPath() {
        // Locale.US keeps the digits ASCII. For gathering 7 and featureId 15 the path is
        // "/apps/2440/gatherings/7/pages/15".
        return String.format(Locale.US, "/apps/%d/gatherings/%d/pages/%d", 2440, getActiveGathering().getId(), featureId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Order matters: onLoadFinished reads body by index 1.
        String[] projection = {
            "_id",
            "body",
        };

        return new CursorLoader(
            this,
            PageProvider.getContentUri(getActiveGathering().getId()),
            projection,
            "feature_id = ?",
            new String[] {
                String.valueOf(featureId)
            },
            null
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // With no matching row nothing is rendered, but the view is still tracked below.
        if (cursor.moveToFirst()) {
            WebViews.displayFragment(
                this,
                binding.pageBody,
                cursor.getString(1)
            );
        }

        trackView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }
}
