/*
 * Wraps the SQLite file Data.db at version 1, which holds scheduled posts and stored accounts.
 * onCreate and onUpgrade do nothing, so the post and accounts tables must already exist in the
 * file. Accounts share one flag column, active, kept at '1' on a single row: addAccount, setActive
 * and the needActive lookups run clearActive first, and deleteAccount passes the flag to a
 * remaining account. Methods that return a cursor move it to the first row and leave closing it to
 * the caller. Many write methods close the database, and getWritableDatabase reopens it on the
 * next call. logOut also resets login values in Config.
 */
package com.renvodor.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvodor.app.utility.app.Config;

public class DBHandler extends SQLiteOpenHelper {

    /**
     * Status codes stored in the post status column. The WaitFailed query compares against the
     * literal '1', which matches statusSent.
     */
    public static String statusWait = "0";
    public static String statusSent = "1";
    public static String statusFaild = "2";
    public static String statusFaildNoCredit = "3";
    private static final String tblDownloads = "downloads";
    private static final String tblBookmark = "bookmark";
    private static final String tblAutoFollow = "autofollow";
    private static final String tblAutoLike = "autolike";
    private static final String tblSetting = "setting";
    private static final String tblAccounts = "accounts";
    private static final String tblPost = "post";

    public DBHandler(Context context) {
        // With version 1 and empty create and upgrade hooks, the helper neither builds nor
        // migrates any table.
        super(context, "Data.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Post
    public void addPost(byte[] photo, String caption, String send_date, String send_time, String disable_comment, String auto_delete, String auto_delete_option, String auto_delete_limit_like, String notif, String useGift, String accountId,String ping,String max_like) {
        // Neither status nor media_id is written here; updatePost is the method that sets them.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("photo", photo);
        values.put("caption", caption);
        values.put("send_date", send_date);
        values.put("send_time", send_time);
        values.put("disable_comment", disable_comment);
        values.put("auto_delete", auto_delete);
        values.put("auto_delete_option", auto_delete_option);
        values.put("auto_delete_limit_like", auto_delete_limit_like);
        values.put("notif", notif);
        values.put("account_id", accountId);
        values.put("useGift", useGift);
        values.put("ping",ping);
        values.put("max_like",max_like);
        db.insert(tblPost, null, values);
        db.close();
    }

    public Cursor getPostByTime(String date, String time) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches send_date and send_time as exact strings and returns only posts still at
        // statusWait.
        Cursor cursors = db.rawQuery("select id as _id,photo,caption,disable_comment,notif,useGift,account_id,ping,max_like from post where send_date=? and send_time=? and status =? ", new String[]{String.valueOf(date), String.valueOf(time), String.valueOf(statusWait)});
        cursors.moveToFirst();
        return cursors;
    }

    public Cursor getPostById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is put into the SQL text as is, so it has to be a plain number. The cursor is
        // empty if no post has that id.
        Cursor cursors = db.rawQuery("select id as _id,photo,caption,disable_comment,send_date,send_time,notif,useGift,account_id,ping,max_like,status from post where id = " + id, null);
        cursors.moveToFirst();
        return cursors;
    }

    public Cursor getAllPost() {
        // Returns every post of every account and status, in whatever order SQLite returns them.
        Cursor cursors = this.getWritableDatabase().rawQuery("select id as _id,photo,caption,disable_comment,notif,media_id,useGift,status,account_id from post", null);
        cursors.moveToFirst();
        return cursors;
    }

    /**
     * Returns the number of matching rows as a string, e.g. "3". Unlike the cursor methods, it
     * closes the cursor itself.
     */
    public String getAllPostByStatus(String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursors = db.rawQuery("select id as _id,photo,caption,disable_comment,notif,media_id,useGift,status,account_id from post where status=?", new String[]{String.valueOf(status)});
        cursors.moveToFirst();
        String count = String.valueOf(cursors.getCount());
        cursors.close();
        return count;
    }

    public Cursor getAllPostByStatusForProfile(String status, String accountId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Newest first, since rows are sorted by descending id.
        Cursor cursors = db.rawQuery("select id as _id,photo,caption,disable_comment,notif,media_id,useGift,status,account_id from post where status=?" + " and account_id = ? order by id desc", new String[]{String.valueOf(status), String.valueOf(accountId)});
        cursors.moveToFirst();
        return cursors;
    }

    public Cursor getAllPostByStatusForProfile_WaitFailed(String accountId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // status != '1' keeps every post that was not sent, such as codes 0, 2 and 3. Rows with a
        // NULL status are left out too, because comparing NULL yields NULL.
        Cursor cursors = db.rawQuery("select id as _id,photo,caption,disable_comment,notif,media_id,useGift,status,account_id from post where status != '1'" + " and account_id = ? order by id desc", new String[]{String.valueOf(accountId)});
        cursors.moveToFirst();
        return cursors;
    }

    public Cursor getWaitingForHome(String status) {
        // Slashes in send_date become dashes so datetime() can parse it, e.g. YYYY/MM/DD becomes
        // YYYY-MM-DD. This returns the ten earliest posts with the given status, by date and then
        // send_time. Dates datetime() cannot parse give NULL, and NULL sorts first.
        String query = "select id as _id,photo,caption,send_date,send_time,status,replace(send_date, '/', '-' ) as date from post where status = ? order by " +
                "datetime(date), send_time LIMIT 10;";
        Cursor cursors = this.getWritableDatabase().rawQuery(query, new String[]{String.valueOf(status)});
        cursors.moveToFirst();
        return cursors;
    }

    public Cursor getAllPostByAccountId(String accountId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns all posts of one account, whatever their status.
        Cursor cursors = db.rawQuery("select id as _id,photo,caption,disable_comment,notif,media_id,useGift,status,account_id from post where account_id = ?", new String[]{String.valueOf(accountId)});
        cursors.moveToFirst();
        return cursors;
    }


    public void updatePost(int id, String status, String mediaId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("media_id", mediaId);
        // Updates status and media_id together on the row with this id. An id that matches no row
        // changes nothing.
        db.update(tblPost, values, "id = " + id, null);
        db.close();
    }

    public void deletePost(int id) {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "DELETE FROM post";
        // An id of 0 or less drops the where clause, so deletePost(0) empties the whole post
        // table.
        if (id > 0)
            query += " where id = " + id;
        database.execSQL(query);
    }
    // Post End

    // Account
    public void deleteAccount(int id) {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "DELETE FROM accounts where id = " + id;
        // Posts are matched by comparing account_id with the id written as a quoted string.
        String query1 = "DELETE FROM post where account_id = '" + id + "'; ";
        database.execSQL(query);
        database.execSQL(query1);
        // Runs after both deletes, so a remaining account gets the active flag even if the deleted
        // one was not active.
        setActiveAfterDelete();
    }

    public void logOut() {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "DELETE FROM accounts";
        String query1 = "DELETE FROM post";
        database.execSQL(query);
        database.execSQL(query1);
        // Besides wiping both tables, this resets the login values held in Config: empty email,
        // empty user guid and login "0".
        Config.setEmail("");
        Config.setUserGuid("");
        Config.setLogin("0");
    }

    private void setActiveAfterDelete() {
        // The query has no ORDER BY, so the account that becomes active is whichever row SQLite
        // returns first. With no accounts left, nothing is set.
        Cursor cursors = this.getWritableDatabase().rawQuery("select id as _id,username from accounts", null);
        cursors.moveToFirst();
        if (cursors.getCount() > 0) {
            setActive(cursors.getInt(cursors.getColumnIndex("_id")));
        }
        cursors.close();
    }

    public Cursor getAllAccounts() {
        // Sorting by active desc puts the row marked '1' ahead of the rows marked '0'.
        Cursor cursors = this.getWritableDatabase().rawQuery("select id as _id,username,userpk from accounts order by active desc", null);
        cursors.moveToFirst();
        return cursors;
    }

    public Cursor getDefaultAccount() {
        // Returns an empty cursor when no account is active, e.g. after the last account is
        // deleted.
        Cursor cursors = this.getWritableDatabase().rawQuery("select id as _id,username,userpk from accounts where active = '1'", null);
        cursors.moveToFirst();
        return cursors;
    }

    public int getAccountId(String username) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursors = db.rawQuery("select id as _id,username,userpk from accounts where username = ? ", new String[]{String.valueOf(username)});
        cursors.moveToFirst();
        // Stays 0 when no account has this username: reading from the empty cursor throws, and the
        // catch keeps the default.
        int i = 0;
        try {
            i = cursors.getInt(cursors.getColumnIndex("_id"));
        } catch (Exception ignored) {

        }
        cursors.close();
        return i;
    }

    public int getAccountCount() {
        Cursor cursors = this.getWritableDatabase().rawQuery("select id as _id,username,userpk from accounts", null);
        cursors.moveToFirst();
        int i = 0;
        try {
            i = cursors.getCount();
        } catch (Exception ignored) {

        }
        cursors.close();
        return i;
    }

    public String getUserPk(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Reading a value from an empty cursor throws here, but the finally block still closes the
        // cursor before the exception leaves. The same holds for the username, tdata, fdata and
        // section readers.
        Cursor cursors = db.rawQuery("select id as _id,username,userpk from accounts where id = " + id, null);
        cursors.moveToFirst();
        try {
            return cursors.getString(cursors.getColumnIndex("userpk"));
        } finally {
            cursors.close();
        }

    }

    public String getUsernameById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursors = db.rawQuery("select id as _id,username,userpk from accounts where id = " + id, null);
        cursors.moveToFirst();
        try {
            return cursors.getString(cursors.getColumnIndex("username"));
        } finally {
            cursors.close();
        }
    }

    public byte[] getTdata(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursors = db.rawQuery("select id as _id,username,userpk,tdata from accounts where id = " + id, null);
        cursors.moveToFirst();
        try {
            return cursors.getBlob(cursors.getColumnIndex("tdata"));
        } finally {
            cursors.close();
        }
    }

    public byte[] getFdata(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursors = db.rawQuery("select id as _id,username,userpk,fdata from accounts where id = " + id, null);
        cursors.moveToFirst();
        try {
            return cursors.getBlob(cursors.getColumnIndex("fdata"));
        } finally {
            cursors.close();
        }
    }

    public byte[] getSection(String num, String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // num becomes part of the column name, so "3" reads section_3. addAccount fills section_1
        // to section_6.
        Cursor cursors = db.rawQuery("select id as _id,section_" + num + " from accounts where id = " + id, null);
        cursors.moveToFirst();
        try {
            return cursors.getBlob(cursors.getColumnIndex("section_" + num));
        } finally {
            cursors.close();
        }
    }

    public void addAccount(String username, String userpk, byte[] tdata, byte[] fdata, byte[] s1, byte[] s2, byte[] s3, byte[] s4, byte[] s5, byte[] s6) {
        // Clearing first leaves the newly inserted row, marked "1" below, as the only active
        // account.
        clearActive();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("userpk", userpk);
        values.put("tdata", tdata);
        values.put("fdata", fdata);
        values.put("section_1", s1);
        values.put("section_2", s2);
        values.put("section_3", s3);
        values.put("section_4", s4);
        values.put("section_5", s5);
        values.put("section_6", s6);
        values.put("active", "1");
        db.insert(tblAccounts, null, values);
        db.close();
    }

    public Cursor getAccountByUserName(boolean needActive, String username) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursors = db.rawQuery("select id as _id,username,userpk,tdata,fdata from accounts where username = ?", new String[]{String.valueOf(username)});
        cursors.moveToFirst();
        // With needActive, the matched account becomes the only active one. If no account matches,
        // reading _id from the empty cursor throws.
        if (needActive) {
            clearActive();
            setActive(cursors.getInt(cursors.getColumnIndex("_id")));
        }
        return cursors;
    }

    public Cursor getAccountByPk(boolean needActive, String pk) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursors = db.rawQuery("select id as _id,username,userpk,tdata,fdata from accounts where userpk = ?", new String[]{String.valueOf(pk)});
        cursors.moveToFirst();
        if (needActive) {
            clearActive();
            setActive(cursors.getInt(cursors.getColumnIndex("_id")));
        }
        return cursors;
    }

    /**
     * Example: accounts 1, 2 and 3 with 2 active. setActive(3) first sets all three to "0", then
     * marks 3 as "1".
     */
    public void setActive(int id) {
        clearActive();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("active", "1");
        db.update(tblAccounts, values, "id = " + id, null);
        db.close();
    }

    public void clearActive() {
        try {
            Cursor cursors = this.getWritableDatabase().rawQuery("select id as _id from accounts", null);
            cursors.moveToFirst();
            // Updates each account row separately, by its id. Any exception is printed, and the
            // method returns without throwing.
            for (int i = 0; i < cursors.getCount(); i++) {
                SQLiteDatabase dbClear = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("active", "0");
                dbClear.update(tblAccounts, values, "id = " + cursors.getInt(cursors.getColumnIndex("_id")), null);
                dbClear.close();
                cursors.moveToNext();
            }
            cursors.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    // Account End
}
