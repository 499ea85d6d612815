/*
 * Keeps app data in one SQLite database: a table of downloaded audio with one column per field,
 * and three cache tables that each hold one object per row as Gson JSON. insertJson writes the
 * caches and queryJson reads them back in _id order, so lists return in the order they were saved.
 * The add methods only append rows; the matching delete method empties a cache or one type.
 */
package cn.bravalin.trafficapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.bravalin.trafficapp.domain.CarServiceData;
import cn.bravalin.trafficapp.domain.FoLukuangData;
import cn.bravalin.trafficapp.domain.HomeInfoData;
import cn.bravalin.trafficapp.ui.aidl.AudioProgrammeData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：已下载的音频，以及车服务、报料/曝光、首页轮播三份离线缓存（每条存为 JSON）。
 */
public class DBManager {

    private static final String DB_NAME = "trafficapp.db";
    private static final String T_AUDIO = "audio_download";
    private static final String T_CAR_SERVICE = "car_service";
    private static final String T_BAOLIAO = "baoliao";
    private static final String T_HOMEINFO = "homeinfo";

    private final DBHelper helper;
    private final Gson gson = new Gson();

    public DBManager(Context context) {
        // The application context is kept, so the helper does not hold on to a shorter-lived
        // context that was passed in.
        helper = new DBHelper(context.getApplicationContext());
    }

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            // At version 1, onCreate builds all four tables when the database file is first
            // created; while the version stays unchanged, onUpgrade is not called.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // No column is unique, so adding the same audio twice gives two rows.
            db.execSQL("CREATE TABLE " + T_AUDIO + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, hdaudioid TEXT,"
                    + " hdaudiotypeid TEXT, title TEXT, createdate TEXT, imagepath TEXT, voicepath TEXT, filepath TEXT)");
            db.execSQL("CREATE TABLE " + T_CAR_SERVICE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
            db.execSQL("CREATE TABLE " + T_BAOLIAO + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, json TEXT)");
            db.execSQL("CREATE TABLE " + T_HOMEINFO + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /* ---------------- 已下载音频 ---------------- */

    public void addAudioDownLoad(AudioProgrammeData audio) {
        ContentValues values = new ContentValues();
        values.put("hdaudioid", audio.getHdaudioid());
        values.put("hdaudiotypeid", audio.getHdaudiotypeid());
        values.put("title", audio.getTitle());
        values.put("createdate", audio.getCreatedate());
        values.put("imagepath", audio.getImagepath());
        values.put("voicepath", audio.getVoicepath());
        values.put("filepath", audio.getFilepath());
        // getWritableDatabase opens the database on first use and returns the same open instance
        // after that, so calling it for each operation does not reopen the file.
        helper.getWritableDatabase().insert(T_AUDIO, null, values);
    }

    /** 某个栏目下已下载的音频。 */
    public List<AudioProgrammeData> queryAudioDownLoadByHdaudiotypeid(String hdaudiotypeid) {
        List<AudioProgrammeData> list = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().query(T_AUDIO, null, "hdaudiotypeid = ?",
                new String[]{String.valueOf(hdaudiotypeid)}, null, null, "_id");
        try {
            while (c.moveToNext()) {
                AudioProgrammeData audio = new AudioProgrammeData();
                audio.setHdaudioid(c.getString(c.getColumnIndexOrThrow("hdaudioid")));
                audio.setHdaudiotypeid(c.getString(c.getColumnIndexOrThrow("hdaudiotypeid")));
                audio.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                audio.setCreatedate(c.getString(c.getColumnIndexOrThrow("createdate")));
                audio.setImagepath(c.getString(c.getColumnIndexOrThrow("imagepath")));
                audio.setVoicepath(c.getString(c.getColumnIndexOrThrow("voicepath")));
                audio.setFilepath(c.getString(c.getColumnIndexOrThrow("filepath")));
                list.add(audio);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** 某个栏目下已下载音频的 id。 */
    public List<String> queryAudioDownLoadAudioIdByHdaudioId(String hdaudiotypeid) {
        List<String> ids = new ArrayList<>();
        // Reuses the full row query and keeps only each audio id, in the same order.
        for (AudioProgrammeData audio : queryAudioDownLoadByHdaudiotypeid(hdaudiotypeid)) {
            ids.add(audio.getHdaudioid());
        }
        return ids;
    }

    public void deleteAudioDownLoadByHdaudiotypeid(String hdaudiotypeid, String hdaudioid) {
        // Removes every row matching both ids, so duplicate rows are deleted together.
        helper.getWritableDatabase().delete(T_AUDIO, "hdaudiotypeid = ? AND hdaudioid = ?",
                new String[]{String.valueOf(hdaudiotypeid), String.valueOf(hdaudioid)});
    }

    /* ---------------- 离线缓存 ---------------- */

    public List<CarServiceData> queryCarService() {
        return queryJson(T_CAR_SERVICE, null, null, CarServiceData.class);
    }

    public void addCarService(List<CarServiceData> list) {
        insertJson(T_CAR_SERVICE, null, list);
    }

    public void deleteCarService() {
        helper.getWritableDatabase().delete(T_CAR_SERVICE, null, null);
    }

    public List<FoLukuangData> queryBaoliaoandBaoguangByType(String type) {
        // Rows are told apart by the type column; the same null-to-"null" rule as the audio
        // queries applies.
        return queryJson(T_BAOLIAO, "type = ?", new String[]{String.valueOf(type)}, FoLukuangData.class);
    }

    public void addBaoliaoandbaoguangByType(List<FoLukuangData> list, String type) {
        insertJson(T_BAOLIAO, type, list);
    }

    public void deleteBaoliaoandbaoguangByType(String type) {
        helper.getWritableDatabase().delete(T_BAOLIAO, "type = ?", new String[]{String.valueOf(type)});
    }

    public ArrayList<HomeInfoData> queryHomeinfo() {
        return queryJson(T_HOMEINFO, null, null, HomeInfoData.class);
    }

    public void addHomeinfo(List<HomeInfoData> list) {
        insertJson(T_HOMEINFO, null, list);
    }

    public void deleteHomeinfo() {
        helper.getWritableDatabase().delete(T_HOMEINFO, null, null);
    }

    private <T> ArrayList<T> queryJson(String table, String selection, String[] args, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        // Only the json column is fetched, so column index 0 below refers to it.
        Cursor c = helper.getReadableDatabase().query(table, new String[]{"json"}, selection, args, null, null, "_id");
        try {
            while (c.moveToNext()) {
                // Each row is parsed into a new object of the requested class.
                list.add(gson.fromJson(c.getString(0), type));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** type 为 null 时表里没有 type 列。 */
    private void insertJson(String table, String type, List<?> list) {
        // A null list writes nothing; an empty list opens and commits an empty transaction.
        if (list == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // All rows from one call share one transaction: if an exception ends the loop,
        // endTransaction runs without setTransactionSuccessful and rolls every row back.
        db.beginTransaction();
        try {
            for (Object item : list) {
                ContentValues values = new ContentValues();
                // Only the baoliao table has a type column; the other caches pass null, so no type
                // value is put.
                if (type != null) {
                    values.put("type", type);
                }
                values.put("json", gson.toJson(item));
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
