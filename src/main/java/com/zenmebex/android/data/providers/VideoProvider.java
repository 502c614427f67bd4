/*
 * Exposes the videos table of each gathering's database through the base provider:
 * gatherings/G/videos is the table URI (code 1) and gatherings/G/videos/ID is one row (code 2).
 * getContentUri(7) builds the table URI for gathering 7.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public class VideoProvider extends AbstractProvider {
    public static String AUTHORITY = "net.familycafe.gd.annualevent2017.VideoProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/videos");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "videos";
    }
}
