/*
 * Wraps one SQLite database with three tables: heart-rate samples, package names chosen for push,
 * and exercise records. A single instance tied to the application context creates the tables on
 * first open. Each method opens a cursor or writes one row, and cursors close at the end of each
 * try block. HistoryActivity reads start dates from here, and each record can then be loaded by
 * its start date and sport.
 */
package com.yc.pedometer.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yc.pedometer.info.RateDataInfo;
import com.yc.pedometer.sports.entity.ExerciseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的数据库：心率、更多应用推送的包名、运动记录
 */
public class UTESQLOperate {
    private static final String DB_NAME = "ute_sdk.db";
    private static final int DB_VERSION = 1;
    private static UTESQLOperate instance;
    private final Context mContext;
    /**
     * The file is opened lazily on the first get...Database call, and onCreate runs only when the
     * database file does not exist yet.
     */
    private final SQLiteOpenHelper mHelper;

    private UTESQLOperate(Context context) {
        mContext = context;
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The table has no key, so saving the same reading twice stores two rows.
                db.execSQL("CREATE TABLE rate_24_hour (calendar TEXT, time INTEGER, rate INTEGER)");
                // The primary key keeps each package name to one row; savePackageName depends on
                // this.
                db.execSQL("CREATE TABLE more_app_push (package_name TEXT PRIMARY KEY)");
                db.execSQL("CREATE TABLE exercise (sport_id INTEGER, start_date TEXT, duration INTEGER,"
                        + " heart INTEGER, max_heart INTEGER, gps_data_list TEXT, sports_data_from INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized UTESQLOperate getInstance(Context context) {
        // The check compares identity with the application context, so callers may pass any
        // Context, such as an Activity. The instance is rebuilt only if that application context
        // is different.
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            instance = new UTESQLOperate(context.getApplicationContext());
        }
        return instance;
    }

    public void saveHeartRate(RateDataInfo info) {
        ContentValues values = new ContentValues();
        values.put("calendar", info.getCalendar());
        values.put("time", info.getTime());
        values.put("rate", info.getRate());
        mHelper.getWritableDatabase().insert("rate_24_hour", null, values);
    }

    /**
     * 某一天（yyyyMMdd）的心率，按时间先后
     */
    public List<RateDataInfo> queryHeartRateDayInfo(String calendar) {
        List<RateDataInfo> list = new ArrayList<>();
        try (Cursor cursor = mHelper.getReadableDatabase().query("rate_24_hour", new String[]{"time", "rate"},
                "calendar = ?", new String[]{calendar}, null, null, "time ASC")) {
            while (cursor.moveToNext()) {
                // A day with no rows gives an empty list, never null.
                list.add(new RateDataInfo(calendar, cursor.getInt(0), cursor.getInt(1)));
            }
        }
        return list;
    }

    /**
     * 用户选中推送到手环的“更多应用”
     */
    public void savePackageName(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        // CONFLICT_IGNORE together with the primary key makes saving an existing name do nothing
        // instead of failing.
        mHelper.getWritableDatabase().insertWithOnConflict("more_app_push", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public boolean isPackageNameExit(String packageName) {
        try (Cursor cursor = mHelper.getReadableDatabase().query("more_app_push", new String[]{"package_name"},
                "package_name = ?", new String[]{packageName}, null, null, null)) {
            // True when at least one row matches.
            return cursor.moveToFirst();
        }
    }

    public void saveExerciseData(ExerciseData data) {
        ContentValues values = new ContentValues();
        values.put("sport_id", data.sportId);
        values.put("start_date", data.startDate);
        values.put("duration", data.duration);
        values.put("heart", data.heart);
        values.put("max_heart", data.maxHeart);
        values.put("gps_data_list", data.gpsDataList);
        values.put("sports_data_from", data.sportsDataFrom);
        // A plain insert, so a second save with the same sport and start date adds another row.
        mHelper.getWritableDatabase().insert("exercise", null, values);
    }

    /**
     * 某项运动的记录的开始时间，最新的在前
     */
    public List<String> queryExerciseStartDates(int sportId) {
        List<String> list = new ArrayList<>();
        try (Cursor cursor = mHelper.getReadableDatabase().query("exercise", new String[]{"start_date"},
                "sport_id = ?", new String[]{String.valueOf(sportId)}, null, null, "start_date DESC")) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }

    /**
     * 开始时间为 date 的那次运动，没有时为 null
     */
    public ExerciseData getExciseDataByDate(String date, int sportId) {
        try (Cursor cursor = mHelper.getReadableDatabase().query("exercise",
                new String[]{"duration", "heart", "max_heart", "gps_data_list", "sports_data_from"},
                "start_date = ? AND sport_id = ?", new String[]{date, String.valueOf(sportId)}, null, null, null)) {
            // If several rows share the date and the sport, the first row returned is used.
            if (!cursor.moveToFirst()) {
                return null;
            }
            ExerciseData data = new ExerciseData();
            data.sportId = sportId;
            data.startDate = date;
            data.duration = cursor.getInt(0);
            data.heart = cursor.getInt(1);
            data.maxHeart = cursor.getInt(2);
            data.gpsDataList = cursor.getString(3);
            data.sportsDataFrom = cursor.getInt(4);
            return data;
        }
    }
}
