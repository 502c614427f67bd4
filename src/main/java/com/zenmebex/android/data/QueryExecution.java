package com.zenmebex.android.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What one provider query needs: the matched URI, the caller's projection, selection, arguments
 * and order, and the tables that the provider prepares. It runs as one SELECT with the arguments
 * as parameters.
 */
public class QueryExecution {
    private final int match;
    private final Uri uri;
    private final String[] projection;
    private String selection;
    private final List<String> selectionArgs = new ArrayList<>();
    private final String sortOrder;
    private String tables;

    public QueryExecution(int match, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        this.match = match;
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        if (selectionArgs != null) this.selectionArgs.addAll(Arrays.asList(selectionArgs));
        this.sortOrder = sortOrder;
    }

    public int getMatch() {
        return match;
    }

    public Uri getUri() {
        return uri;
    }

    public void setTables(String tables) {
        this.tables = tables;
    }

    public void appendJoin(String table, String on) {
        tables += " JOIN " + table + " ON " + on;
    }

    /** Puts the condition and its argument before the caller's selection, joined with AND. */
    public void appendWhere(String condition, String arg) {
        selection = TextUtils.isEmpty(selection) ? condition : condition + " AND (" + selection + ")";
        selectionArgs.add(0, arg);
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs.toArray(new String[0]);
    }

    public Cursor run(SQLiteDatabase db) {
        String sql = SQLiteQueryBuilder.buildQueryString(false, tables, projection, selection, null, null, sortOrder, null);
        return db.rawQuery(sql, getSelectionArgs());
    }
}
