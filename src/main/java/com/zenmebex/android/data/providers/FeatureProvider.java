/*
 * Exposes the features table of each gathering's database through the base provider, using the
 * table form (code 1) and the single-row form (code 2) of the URI.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

public class FeatureProvider extends AbstractProvider {
    public static String AUTHORITY = "net.familycafe.gd.annualevent2017.FeatureProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/features");
    }

    public static Uri getContentUri(long gatheringId, long featureId) {
        // For gathering 7 and feature 12 this yields the URI ending in gatherings/7/features/12,
        // the item form (code 2) that limits queries to row 12.
        return ContentUris.withAppendedId(getContentUri(gatheringId), featureId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "features";
    }
}
