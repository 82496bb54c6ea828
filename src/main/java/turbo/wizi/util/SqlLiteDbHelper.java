/*
 * Wraps a prebuilt SQLite file that ships in the app assets and is copied into the app's database
 * folder by CopyDataBaseFromAsset the first time, since onCreate and onUpgrade build no schema.
 * The constructor must run first because it sets the shared static DATABASE_PATH that the copy,
 * the existence check and openDataBase all read. Insert, delete, update and getAllValurFromTable
 * each get the helper's database and close it after use. getAllData and close instead work on the
 * separate handle that openDataBase stores in db.
 */
package turbo.wizi.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SqlLiteDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "qrcode.sqlite";

    private static String DATABASE_PATH = "";
    private SQLiteDatabase db;
    Context ctx;

    public SqlLiteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Static, so the most recently built helper sets the folder for every instance; the value
        // is the database file's parent plus a trailing slash.
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        this.ctx = context;
    }

    public long Insert(String table, ContentValues cv) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
            // inserted.
            long res = db.insert(table, null, cv);
            db.close();
            return res;

        } catch (SQLException e) {
            throw e;
        }

    }

    public void delete(String table, String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Rows are matched on the _id column, with the id bound as an argument instead of being
        // spliced into the SQL.
        db.delete(table, "_id=?", new String[]{String.valueOf(id)});
        db.close();
    }


    public static String getCurrentTimeStamp() {
        try {
            // Local time as a four-digit year, month and day, then 24-hour hours, minutes and
            // seconds.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return dateFormat.format(new Date());
        } catch (Exception e) {
            return null;
        }
    }

    public void update(ContentValues cv, String table, String column, String where) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // The column name is joined into the where clause, while only the value is bound
            // through the "?" placeholder.
            db.update(table, cv, column + " =? ", new String[]{String.valueOf(where)});
            db.close();
        } catch (SQLException e) {
            throw e;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the
     * application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean isDatabaseExist() {
        File dbFile = new File(DATABASE_PATH+DATABASE_NAME);
        return dbFile.exists();
    }

    /**
     * Copies your database from your local assets-folder to the database folder,
     * unless it is already there. This is done by transferring bytestream.
     */
    public void CopyDataBaseFromAsset() throws IOException {
        // Copies only when no file sits at the target path, so the copy happens once and later
        // data written to the file is kept.
        if (!isDatabaseExist()) {

            InputStream myInput;
            myInput = ctx.getAssets().open(DATABASE_NAME);
            String outFileName = DATABASE_PATH + DATABASE_NAME;
            File f = new File(DATABASE_PATH);
            // mkdir makes only the last folder level, so the parent folders must already exist.
            if (!f.exists())
                f.mkdir();
            OutputStream myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read reports no more bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }
    }

    public String getAllValurFromTable(String table) {
        JSONArray resultSet = new JSONArray();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * from " + table + ";", null);

        // loop through your cursor and retrieve all rows in database

        if (cursor.moveToFirst()) {
            do {
                JSONObject returnObj = new JSONObject();

                // Every column is read with getString, so the JSON holds each value as text.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    try {
                        returnObj.put(cursor.getColumnName(i), cursor.getString(i));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                resultSet.put(returnObj);
            } while (cursor.moveToNext());
            db.close();
        }
        cursor.close();
        db.close();
        return resultSet.toString();
    }

    public Cursor getAllData(String table) {
        // Uses the handle from openDataBase, so it needs that call first.
        return db.rawQuery("SELECT * FROM " + table, null);
    }

    public void openDataBase() throws SQLException {
        String myPath = DATABASE_PATH + DATABASE_NAME;
        // CREATE_IF_NECESSARY makes an empty file when none exists, and NO_LOCALIZED_COLLATORS
        // skips the locale collator setup.
        db = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS
                        | SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    @Override
    public synchronized void close() {
        // Closes both the openDataBase handle and the helper-managed database, but only once
        // openDataBase has set db.
        if (db != null) {
            db.close();
            super.close();
        }
    }
}
