/*
 * Serves the events_videos link table per gathering. Every query it prepares joins the videos
 * table, so each result row carries the linked video's columns next to the link row. Only the
 * collection URI is registered.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

import com.zenmebex.android.data.QueryExecution;

public class EventVideoProvider extends AbstractProvider {
    public static String AUTHORITY = "net.familycafe.gd.annualevent2017.EventVideoProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_videos", 1);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_videos");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void prepareQuery(QueryExecution execution) {
        super.prepareQuery(execution);
        // The join is added after the base preparation. Rows are joined where video_id equals
        // videos._id.
        execution.appendJoin("videos", "events_videos.video_id = videos._id");
    }

    @Override
    String getPrimaryTableName() {
        return "events_videos";
    }
}
