/*
 * Serves the likes table per gathering. Inserts on the collection URI use SQLite REPLACE, so a new
 * like that conflicts with an existing row on a unique key overwrites it. Every delete passes its
 * selection through addDirtyAtCondition before the base delete runs.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import net.sqlcipher.database.SQLiteDatabase;

public class LikeProvider extends AbstractProvider {
    public static String AUTHORITY = "net.familycafe.gd.annualevent2017.LikeProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    public static Uri getContentUri(long gatheringId, long likeId) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), likeId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    long insert(int match, Uri uri, ContentValues initialValues) {
        switch (match) {
            case 1:
                // db.replace returns -1 on failure. Only the collection URI is accepted, and a
                // single-row URI throws.
                SQLiteDatabase db = getDatabase(getGatheringId(uri));
                return db.replace(getPrimaryTableName(), null, initialValues);
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The caller's selection is rewritten here, so no delete through this provider runs with
        // the bare selection.
        selection = addDirtyAtCondition(selection);
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    String getPrimaryTableName() {
        return "likes";
    }
}
