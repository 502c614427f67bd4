/*
 * Serves the media_objects table per gathering. Single inserts and bulk inserts both use REPLACE,
 * so an object delivered again with an existing key overwrites its row. Bulk rows are written
 * inside one transaction through a reused InsertHelper statement.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class MediaObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "net.familycafe.gd.annualevent2017.MediaObjectProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(long gatheringId, long mediaObjectId) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), mediaObjectId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        int match = getUriMatcher().match(uri);
        // A rowId of 0 or -1 (failure) returns null and sends no notification. A positive id goes
        // to notifyInserted, which builds the returned URI.
        long rowId = replace(match, uri, initialValues);

        if (rowId > 0) {
            return notifyInserted(match, uri, rowId);
        }

        return null;
    }

    @Override
    int bulkInsert(int match, Uri uri, ContentValues[] values) {
        switch (match) {
            case 1:
                SQLiteDatabase db = getDatabase(getGatheringId(uri));
                // InsertHelper compiles the statement once and reuses it for every row.
                DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, getPrimaryTableName());
                int numInserted;
                // If an exception is thrown mid-loop, setTransactionSuccessful is never reached,
                // so endTransaction rolls back every row.
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        helper.replace(value);
                    }
                    // The count is the array length, whatever each replace returned.
                    numInserted = values.length;
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    // The helper is closed in the finally block, so it is released even when a row
                    // throws.
                    helper.close();
                }
                return numInserted;
            default:
                // Bulk insert on a single-row URI is rejected.
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "media_objects";
    }
}
