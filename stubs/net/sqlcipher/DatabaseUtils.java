/*
 * Stand-in for SQLCipher for Android's DatabaseUtils (see database/SQLiteDatabase): only the
 * InsertHelper that the app calls, handing each call on to Android's own DatabaseUtils.InsertHelper.
 */
package net.sqlcipher;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {
    public static class InsertHelper {
        private final android.database.DatabaseUtils.InsertHelper helper;

        public InsertHelper(SQLiteDatabase db, String tableName) {
            helper = new android.database.DatabaseUtils.InsertHelper(db.getAndroidDatabase(), tableName);
        }

        public long replace(ContentValues values) {
            return helper.replace(values);
        }

        public void close() {
            helper.close();
        }
    }
}
