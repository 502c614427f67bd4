/*
 * Serves the tracks table per gathering, through collection and single-row URIs. Columns gives
 * table-qualified names for queries.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class TrackProvider extends AbstractProvider {
    public static String AUTHORITY = "net.familycafe.gd.annualevent2017.TrackProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "tracks";
    }

    /**
     * Every name carries the "tracks." prefix, so it stays unambiguous when another provider joins
     * tracks to its own table. _ID hides the unqualified BaseColumns._ID.
     */
    public interface Columns extends BaseColumns {
        String _ID = "tracks._id";
        String TRACK_ID = "tracks.track_id";
        String POSITION = "tracks.position";
        String NAME = "tracks.name";
        String COLOR = "tracks.color";
    }
}
