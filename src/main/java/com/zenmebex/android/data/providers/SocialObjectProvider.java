/*
 * Serves the social_objects table per gathering. Single inserts and bulk inserts use REPLACE, so a
 * repeated object overwrites its row. A bulk insert commits or rolls back as one transaction.
 * Columns offers projection expressions that mark each object as liked or not.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SocialObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "net.familycafe.gd.annualevent2017.SocialObjectProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
    }

    public static Uri getContentUri(long gatheringId, long socialObjectId) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), socialObjectId);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        int match = getUriMatcher().match(uri);
        // A rowId that is not positive returns null without notifying. A positive one goes to
        // notifyInserted, which builds the returned URI.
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
                // One compiled REPLACE statement is reused for every row.
                DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, getPrimaryTableName());
                int numInserted;
                // An exception inside the loop skips setTransactionSuccessful, so all rows roll
                // back.
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        helper.replace(value);
                    }
                    // The length of the input array is reported, not a count of successful rows.
                    numInserted = values.length;
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    // Closing in the finally block releases the helper on every path.
                    helper.close();
                }
                return numInserted;
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "social_objects";
    }

    public interface Columns extends BaseColumns {
        /**
         * A correlated subquery gives the object's id when a like with the same entity_id and kind
         * has no removed_at. Otherwise it gives NULL. It refers to social_objects, so it only
         * works when that table is in the FROM clause.
         */
        String LIKED = "(SELECT entity_id FROM likes WHERE likes.removed_at IS NULL AND likes.entity_id = social_objects._id AND likes.kind = social_objects.kind LIMIT 1) AS liked";
        String NOT_LIKED = "0 AS liked";
    }
}
