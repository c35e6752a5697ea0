/*
 * Reads and writes the bookmark table through Config.dbHandler with bound ? parameters, so media
 * ids need no quoting or escaping.
 */
package com.renvodor.app.utility.app;

import android.database.Cursor;

/**
 * Bookmarked media ids, kept in the DB's bookmark table.
 */
public class BookMarkConfig {

    public static boolean isBookMarked(String mediaId) {
        // A media id counts as bookmarked when at least one row matches; the cursor is closed
        // before returning so it is not left open.
        Cursor cursor = Config.dbHandler.getReadableDatabase().rawQuery("select media_id from bookmark where media_id = ?", new String[]{mediaId});
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    public static void addToBookMark(String mediaId) {
        // Plain insert: adding the same id twice gives two rows unless the table forbids
        // duplicates.
        Config.dbHandler.getWritableDatabase().execSQL("insert into bookmark (media_id) values (?)", new Object[]{mediaId});
    }

    public static void removeBookMark(String mediaId) {
        // Deletes every row with this id, so after a duplicate insert a single removal clears them
        // all.
        Config.dbHandler.getWritableDatabase().execSQL("delete from bookmark where media_id = ?", new Object[]{mediaId});
    }
}
