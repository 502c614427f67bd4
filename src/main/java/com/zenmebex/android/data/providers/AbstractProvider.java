/*
 * Serves one table of a per-gathering database through content URIs, while subclasses supply the
 * matcher and the table name. Each operation reads the gathering id from the URI and gets that
 * gathering's database, which is opened and run through the schema on first use and cached
 * afterwards. Queries are built in a QueryExecution that prepareQuery fills in and subclasses can
 * extend, and update and delete reuse its selection building. Item URIs (code 2) put an _id
 * condition ahead of the caller's selection, inserts accept only table URIs (code 1), and a write
 * that changes rows sends one notification.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zenmebex.android.R;
import com.zenmebex.android.data.QueryExecution;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One table of a gathering's database behind content URIs of the form gatherings/G/table (code 1)
 * and gatherings/G/table/ID (code 2). Each gathering has its own database file.
 */
public abstract class AbstractProvider extends ContentProvider {
    private static final String DATABASE_PASSPHRASE = "annualevent2017";

    private final Map<Long, SQLiteDatabase> databases = new HashMap<>();

    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        return true;
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    long getGatheringId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Takes the segment after "gatherings": for gatherings/7/features/12 the segments are
        // gatherings, 7, features, 12, so this parses 7.
        return Long.parseLong(segments.get(segments.indexOf("gatherings") + 1));
    }

    synchronized SQLiteDatabase getDatabase(long gatheringId) {
        SQLiteDatabase db = databases.get(gatheringId);
        if (db == null) {
            File file = getContext().getDatabasePath("gathering_" + gatheringId + ".db");
            // The database directory may not exist yet, and opening a file fails if its parent is
            // missing.
            file.getParentFile().mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(file, DATABASE_PASSPHRASE);
            // The schema runs each time this provider instance opens a gathering's database, even
            // on an existing file, so its statements must tolerate tables that already exist;
            // since the text is split at every ';', no single statement may contain one.
            for (String statement : readSchema().split(";")) {
                if (!statement.trim().isEmpty()) db.execSQL(statement);
            }
            databases.put(gatheringId, db);
        }
        return db;
    }

    private String readSchema() {
        try (InputStream in = getContext().getResources().openRawResource(R.raw.schema)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read the schema", e);
        }
    }

    private int match(Uri uri) {
        int match = getUriMatcher().match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return match;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        QueryExecution execution = new QueryExecution(match(uri), uri, projection, selection, selectionArgs, sortOrder);
        prepareQuery(execution);
        Cursor cursor = execution.run(getDatabase(getGatheringId(uri)));
        // Lets loaders watching this cursor reload when notifyChange fires for this URI.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    void prepareQuery(QueryExecution execution) {
        execution.setTables(getPrimaryTableName());
        addRowCondition(execution);
    }

    private void addRowCondition(QueryExecution execution) {
        if (execution.getMatch() == 2) {
            // Example: for gatherings/7/features/12 with selection "label = ?" and argument "x",
            // the selection becomes "features._id = ? AND (label = ?)" with arguments "12", "x".
            execution.appendWhere(getPrimaryTableName() + "._id = ?", execution.getUri().getLastPathSegment());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        int match = getUriMatcher().match(uri);
        // Uses the raw match rather than match(), so an unknown URI arrives as NO_MATCH and is
        // rejected in getDatabaseForInsertion.
        long rowId = insert(match, uri, initialValues);

        // SQLite's insert returns -1 on failure; then nothing is notified and null is returned.
        if (rowId > 0) {
            return notifyInserted(match, uri, rowId);
        }

        return null;
    }

    long insert(int match, Uri uri, ContentValues initialValues) {
        // Overriding this changes both single and bulk inserts, because bulkInsert calls it for
        // each row.
        return getDatabaseForInsertion(match, uri).insert(getPrimaryTableName(), null, initialValues);
    }

    long replace(int match, Uri uri, ContentValues initialValues) {
        return getDatabaseForInsertion(match, uri).replace(getPrimaryTableName(), null, initialValues);
    }

    private SQLiteDatabase getDatabaseForInsertion(int match, Uri uri) {
        // Only the table URI takes inserts; an item URI or NO_MATCH throws.
        if (match != 1) {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
        return getDatabase(getGatheringId(uri));
    }

    Uri notifyInserted(int match, Uri uri, long rowId) {
        notifyChange(match, uri);
        // The notification goes to the table URI, while the caller gets the item URI:
        // gatherings/7/tracks with row 5 gives gatherings/7/tracks/5.
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int match = getUriMatcher().match(uri);
        return notifyChanged(match, uri, bulkInsert(match, uri, values));
    }

    int bulkInsert(int match, Uri uri, ContentValues[] values) {
        SQLiteDatabase db = getDatabase(getGatheringId(uri));
        int numInserted = 0;
        // All rows go in one transaction: if any insert throws, endTransaction runs without
        // success and the whole batch is rolled back. An empty array returns 0 and sends no
        // notification.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (insert(match, uri, value) > 0) numInserted++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return numInserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The same _id condition as in queries applies, so an item URI limits the write to that
        // row on top of the caller's selection.
        QueryExecution rows = selectRows(uri, selection, selectionArgs);
        int count = getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), values, rows.getSelection(), rows.getSelectionArgs());
        return notifyChanged(rows.getMatch(), uri, count);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        QueryExecution rows = selectRows(uri, selection, selectionArgs);
        int count = getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(), rows.getSelection(), rows.getSelectionArgs());
        return notifyChanged(rows.getMatch(), uri, count);
    }

    private QueryExecution selectRows(Uri uri, String selection, String[] selectionArgs) {
        QueryExecution rows = new QueryExecution(match(uri), uri, null, selection, selectionArgs, null);
        addRowCondition(rows);
        return rows;
    }

    private int notifyChanged(int match, Uri uri, int count) {
        if (count > 0) {
            notifyChange(match, uri);
        }
        return count;
    }

    void notifyChange(int match, Uri uri) {
        getContentResolver().notifyChange(uri, null);
    }

    /** Keeps rows with local changes not yet sent: only rows whose dirty_at is NULL match. */
    String addDirtyAtCondition(String selection) {
        // The parentheses keep an OR in the caller's selection inside the filter: "a = 1 OR b = 2"
        // becomes "(a = 1 OR b = 2) AND dirty_at IS NULL".
        return TextUtils.isEmpty(selection) ? "dirty_at IS NULL" : "(" + selection + ") AND dirty_at IS NULL";
    }

    @Override
    public String getType(Uri uri) {
        // Gives, for example, vnd.android.cursor.item/vnd.zenmebex.features for an item URI; an
        // unknown URI throws through match().
        String base = match(uri) == 2 ? ContentResolver.CURSOR_ITEM_BASE_TYPE : ContentResolver.CURSOR_DIR_BASE_TYPE;
        return base + "/vnd.zenmebex." + getPrimaryTableName();
    }
}
