/*
 * Caches promotional entries and their icon images in the local SQLite database imagedb5, which
 * holds two parallel pairs of tables: an entry table and an image table, plus a frnt-prefixed pair
 * of the same shape. Entry rows are keyed by link and hold a name and a url; image rows are keyed
 * by that url and hold encoded image bytes. The two are joined in code by url, as ExitAddsActivity
 * does with getAllAdds, isExist and getImg. Each method opens the database itself through
 * getWritableDatabase or getReadableDatabase, and the insert, bulk-read, delete and exists methods
 * close it again before returning.
 */
package bramevia.kids_photo_frames_pro.exit_adds;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AddsDataBaseTwo extends SQLiteOpenHelper {

    /**
     * Raising this number runs onUpgrade, which drops all four tables and recreates them empty.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "imagedb5";
    private static final String TABLE_ADSS = "TableAdds5";
    private static final String TABLE_IMGS = "TableImgs5";
    private static final String TABLE_FRNT_ADSS = "TableFrntAdds5";
    private static final String TABLE_FRNT_IMGS = "TableFrntImgs5";
    private static final String KEY_LINK = "link";
    private static final String KEY_NAME = "name";
    private static final String KEY_URL = "url";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_FRNT_LINK = "frnt_link";
    private static final String KEY_FRNT_NAME = "frnt_name";
    private static final String KEY_FRNT_URL = "frnt_url";
    private static final String KEY_FRNT_IMAGE = "frnt_image";

    /**
     * link is the primary key, so at most one entry per link can be stored; url is the key of the
     * entry's row in TABLE_IMGS.
     */
    private static final String CREATE_TABLE_ADDS = "CREATE TABLE " + TABLE_ADSS + "("
            + KEY_LINK + " TEXT PRIMARY KEY," + KEY_NAME + " TEXT," + KEY_URL
            + " TEXT" + ")";

    /**
     * One image per url; the BLOB holds whatever bytes the caller encoded, which is PNG when
     * ExitAddsActivity seeds it.
     */
    private static final String CREATE_TABLE_IMGS = "CREATE TABLE " + TABLE_IMGS + "("
            + KEY_URL + " TEXT PRIMARY KEY," + KEY_IMAGE + " BLOB" + ")";

    /**
     * Same shape as the entry and image pair above, under frnt-prefixed names; no method here
     * reads across the two sets.
     */
    private static final String CREATE_TABLE_FRNT_ADDS = "CREATE TABLE " + TABLE_FRNT_ADSS + "("
            + KEY_FRNT_LINK + " TEXT PRIMARY KEY," + KEY_FRNT_NAME + " TEXT," + KEY_FRNT_URL
            + " TEXT" + ")";

    private static final String CREATE_TABLE_FRNT_IMGS = "CREATE TABLE " + TABLE_FRNT_IMGS + "("
            + KEY_FRNT_URL + " TEXT PRIMARY KEY," + KEY_FRNT_IMAGE + " BLOB" + ")";

    public AddsDataBaseTwo(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file is first created; the column order declared here is what
     * the getAll readers rely on when they read columns by index.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("testcase", "onCreate DB");
        db.execSQL(CREATE_TABLE_ADDS);
        db.execSQL(CREATE_TABLE_IMGS);
        db.execSQL(CREATE_TABLE_FRNT_ADDS);
        db.execSQL(CREATE_TABLE_FRNT_IMGS);
    }

    /**
     * No data migration takes place: every cached row is discarded and onCreate rebuilds the empty
     * schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("testcase", "onUpgrade DB");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADSS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMGS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FRNT_ADSS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FRNT_IMGS);
        onCreate(db);
    }

    /**
     * SQLiteDatabase.insert returns -1 instead of throwing when the link already exists, and that
     * return value is not checked, so a duplicate link leaves the stored row unchanged.
     */
    public void addFrntAdd(AddsPojo addsPojo) {
        Log.d("testcase", "addFrntAdd");
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FRNT_LINK, addsPojo.getLink());
        values.put(KEY_FRNT_NAME, addsPojo.getName());
        values.put(KEY_FRNT_URL, addsPojo.getUrl());

        db.insert(TABLE_FRNT_ADSS, null, values);
        db.close();
    }

    /**
     * A url that is already stored keeps its first image, so replacing it needs deleteFrntImg
     * before this call.
     */
    public void addFrntImage(ImgsPojo imgsPojo) {
        Log.d("testcase", "addFrntImage");

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FRNT_URL, imgsPojo.getUrl());
        values.put(KEY_FRNT_IMAGE, imgsPojo.getImage());

        db.insert(TABLE_FRNT_IMGS, null, values);
        db.close();
    }

    /**
     * Inserts into TABLE_ADSS; a duplicate link is rejected without an error, the same as in
     * addFrntAdd.
     */
    public void addAdd(AddsPojo addsPojo) {
        Log.d("testcase", "addAdd");

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_LINK, addsPojo.getLink());
        values.put(KEY_NAME, addsPojo.getName());
        values.put(KEY_URL, addsPojo.getUrl());

        db.insert(TABLE_ADSS, null, values);
        db.close();
    }

    /**
     * A url that is already stored is not overwritten here; updateImg is the method that rewrites
     * the bytes of an existing row.
     */
    public void addImage(ImgsPojo imgsPojo) {
        Log.d("testcase", "addImage");

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_URL, imgsPojo.getUrl());
        values.put(KEY_IMAGE, imgsPojo.getImage());

        db.insert(TABLE_IMGS, null, values);
        db.close();
    }

    /**
     * Returns every frnt entry, reading columns 0, 1 and 2 as link, name and url in the order
     * CREATE_TABLE_FRNT_ADDS declares them. An empty table gives an empty list, never null.
     */
    public List<AddsPojo> getAllFrntAdds() {
        Log.d("testcase", "getAllFrntAdds");
        List<AddsPojo> addsList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_FRNT_ADSS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false for an empty result, which skips the do-while so that no column is
        // read from a cursor with no row.
        if (cursor.moveToFirst()) {
            do {
                AddsPojo adds = new AddsPojo();
                adds.setLink(cursor.getString(0));
                adds.setName(cursor.getString(1));
                adds.setUrl(cursor.getString(2));
                addsList.add(adds);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return addsList;
    }


    /**
     * Column 0 is the url key and column 1 the BLOB; every image in the table is loaded into
     * memory at once.
     */
    public List<ImgsPojo> getAllFrntImgs() {
        Log.d("testcase", "getAllFrntImgs");
        List<ImgsPojo> imgsList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_FRNT_IMGS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ImgsPojo img = new ImgsPojo();
                img.setUrl(cursor.getString(0));
                img.setImage(cursor.getBlob(1));
                imgsList.add(img);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return imgsList;
    }

    /**
     * Same column mapping as getAllFrntAdds, read from TABLE_ADSS; ExitAddsActivity builds its
     * grid from this list.
     */
    public List<AddsPojo> getAllAdds() {
        Log.d("testcase", "getAllAdds");

        List<AddsPojo> addsList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_ADSS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                AddsPojo adds = new AddsPojo();
                adds.setLink(cursor.getString(0));
                adds.setName(cursor.getString(1));
                adds.setUrl(cursor.getString(2));
                addsList.add(adds);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return addsList;
    }

    /**
     * Loads every url and image pair from TABLE_IMGS; an empty table gives an empty list.
     */
    public List<ImgsPojo> getAllImgs() {
        Log.d("testcase", "getAllImgs");
        List<ImgsPojo> imgsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_IMGS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ImgsPojo img = new ImgsPojo();
                img.setUrl(cursor.getString(0));
                img.setImage(cursor.getBlob(1));
                imgsList.add(img);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return imgsList;
    }


    /**
     * Matches the exact link through a bound parameter and returns null when no row matches; the
     * primary key allows at most one match.
     */
    public AddsPojo getAdd(String link) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_ADSS,
                new String[]{KEY_LINK, KEY_NAME, KEY_URL},
                KEY_LINK + "=?",
                new String[]{link}, null, null, null, null);
        AddsPojo add = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                add = new AddsPojo(cursor.getString(0), cursor.getString(1), cursor.getString(2));
            }
            cursor.close();
        }
        return add;
    }

    /**
     * Returns the stored bytes for url, or null when no row has it; index 1 is the image because
     * the projection lists url first.
     */
    public byte[] getImg(String url) {
        byte[] img = null;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_IMGS,
                new String[]{KEY_URL, KEY_IMAGE},
                KEY_URL + "=?",
                new String[]{url}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                img = cursor.getBlob(1);
            }
            cursor.close();
        }
        return img;
    }

    /**
     * Same lookup as getImg against the frnt image table, with null when the url is absent.
     */
    public byte[] getFrntImg(String url) {
        byte[] img = null;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_FRNT_IMGS,
                new String[]{KEY_FRNT_URL, KEY_FRNT_IMAGE},
                KEY_FRNT_URL + "=?",
                new String[]{url}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                img = cursor.getBlob(1);
            }
            cursor.close();
        }
        return img;
    }

    /**
     * Counts rows by selecting all of them and reading Cursor.getCount, so an empty table gives 0.
     */
    public int getFrntAddsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_FRNT_ADSS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * ExitAddsActivity seeds the entry table from bundled resources when this returns 0.
     */
    public int getAddsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_ADSS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Rewrites the name and url of the row whose link equals the pojo's link and returns the
     * number of rows changed: 1 on a match, 0 when that link is not stored, in which case nothing
     * is inserted.
     */
    public int updateAdd(AddsPojo addsPojo) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_LINK, addsPojo.getLink());
        values.put(KEY_NAME, addsPojo.getName());
        values.put(KEY_URL, addsPojo.getUrl());

        return db.update(TABLE_ADSS, values, KEY_LINK + " = ?",
                new String[]{addsPojo.getLink()});
    }

    /**
     * Replaces the image bytes stored under the pojo's url and returns 1 when a row matched, or 0
     * when none did.
     */
    public int updateImg(ImgsPojo imgsPojo) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_URL, imgsPojo.getUrl());
        values.put(KEY_IMAGE, imgsPojo.getImage());

        return db.update(TABLE_IMGS, values, KEY_URL + " = ?",
                new String[]{imgsPojo.getUrl()});
    }

    /**
     * Empties only the entry table, so images stay cached under their urls in TABLE_IMGS.
     */
    public void deleteAdds() {
        Log.d("testcase", "deleteAdds");
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_ADSS);
        db.close();
    }

    /**
     * Empties the frnt entry table and leaves TABLE_FRNT_IMGS untouched.
     */
    public void deleteFrntAdds() {
        Log.d("testcase", "deleteFrntAdds");
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_FRNT_ADSS);
        db.close();
    }

    /**
     * Removes the frnt image row for exactly this url; a url with no row removes nothing.
     */
    public void deleteFrntImg(String uri) {
        Log.d("testcase", "deleteFrntImg");
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FRNT_IMGS, KEY_FRNT_URL + " = ?", new String[]{uri});
        db.close();
    }

    /**
     * Removes the image row keyed by this url from TABLE_IMGS.
     */
    public void deleteImg(String uri) {
        Log.d("testcase", "deleteImg");
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_IMGS, KEY_URL + " = ?", new String[]{uri});
        db.close();
    }

    /**
     * True when TABLE_IMGS has a row for uri. String.valueOf turns a null argument into the text
     * "null", so a null argument only matches a row stored under that literal text.
     */
    public boolean isExist(String uri) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_IMGS + " WHERE " + KEY_URL + " = ?",
                new String[]{String.valueOf(uri)});

        boolean exists = (cursor.getCount() > 0);

        cursor.close();
        db.close();
        return exists;
    }

    /**
     * Same check as isExist against the frnt image table.
     */
    public boolean isFrntExist(String uri) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_FRNT_IMGS + " WHERE " + KEY_FRNT_URL + " = ?",
                new String[]{String.valueOf(uri)});
        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        db.close();
        return exists;
    }

}
