package com.jalrovik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.platform.usercenter.msgbox.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The message box database: the table MessageEntity holds one row per tag and package name (a
 * second row with the same pair replaces the first), with the entity's public fields as columns.
 */
public final class MessageBoxDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "msgbox.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "MessageEntity";

    private static volatile MessageBoxDbHelper instance;

    private final Context appContext;

    private MessageBoxDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.appContext = context;
    }

    public static MessageBoxDbHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            synchronized (MessageBoxDbHelper.class) {
                if (instance == null || instance.appContext != app) {
                    if (instance != null) {
                        instance.close();
                    }
                    instance = new MessageBoxDbHelper(app);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "tag TEXT, message TEXT, pBtn TEXT, pOperate TEXT, ignoreBtn TEXT, title TEXT, "
                + "packageName TEXT, strategy TEXT, once INTEGER, linkPackageName TEXT, messageBoxId TEXT, "
                + "createTime INTEGER, languageTag TEXT, priority INTEGER, cancelable INTEGER, "
                + "linkType TEXT, osVersion TEXT, appVersion TEXT, "
                + "UNIQUE (tag, packageName) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /** Stores the message, replacing the one with the same tag and package name; returns the row id. */
    public long insert(MessageEntity entity) {
        ContentValues values = new ContentValues();
        values.put("tag", entity.tag);
        values.put("message", entity.message);
        values.put("pBtn", entity.pBtn);
        values.put("pOperate", entity.pOperate);
        values.put("ignoreBtn", entity.ignoreBtn);
        values.put("title", entity.title);
        values.put("packageName", entity.packageName);
        values.put("strategy", entity.strategy);
        values.put("once", entity.once ? 1 : 0);
        values.put("linkPackageName", entity.linkPackageName);
        values.put("messageBoxId", entity.messageBoxId);
        values.put("createTime", entity.createTime);
        values.put("languageTag", entity.languageTag);
        values.put("priority", entity.priority);
        values.put("cancelable", entity.cancelable ? 1 : 0);
        values.put("linkType", entity.linkType);
        values.put("osVersion", entity.osVersion);
        values.put("appVersion", entity.appVersion);
        long id = getWritableDatabase().insert(TABLE_NAME, null, values);
        entity._id = id;
        return id;
    }

    /** All messages, newest first. */
    public List<MessageEntity> queryAll() {
        return query(null, null);
    }

    public List<MessageEntity> queryOnceMessages() {
        return query("once = ?", new String[]{"1"});
    }

    public int deleteOnceMessages() {
        return getWritableDatabase().delete(TABLE_NAME, "once = ?", new String[]{"1"});
    }

    /** Removes the message of this tag and package name; returns the number of rows removed. */
    public int delete(String tag, String packageName) {
        return getWritableDatabase().delete(TABLE_NAME, "tag = ? AND packageName = ?",
                new String[]{tag == null ? "" : tag, packageName == null ? "" : packageName});
    }

    private List<MessageEntity> query(String selection, String[] args) {
        List<MessageEntity> result = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, selection, args, null, null,
                "createTime DESC, _id DESC")) {
            while (cursor.moveToNext()) {
                result.add(read(cursor));
            }
        }
        return result;
    }

    private static MessageEntity read(Cursor c) {
        MessageEntity e = new MessageEntity();
        e._id = c.getLong(c.getColumnIndexOrThrow("_id"));
        e.tag = c.getString(c.getColumnIndexOrThrow("tag"));
        e.message = c.getString(c.getColumnIndexOrThrow("message"));
        e.pBtn = c.getString(c.getColumnIndexOrThrow("pBtn"));
        e.pOperate = c.getString(c.getColumnIndexOrThrow("pOperate"));
        e.ignoreBtn = c.getString(c.getColumnIndexOrThrow("ignoreBtn"));
        e.title = c.getString(c.getColumnIndexOrThrow("title"));
        e.packageName = c.getString(c.getColumnIndexOrThrow("packageName"));
        e.strategy = c.getString(c.getColumnIndexOrThrow("strategy"));
        e.once = c.getInt(c.getColumnIndexOrThrow("once")) == 1;
        e.linkPackageName = c.getString(c.getColumnIndexOrThrow("linkPackageName"));
        e.messageBoxId = c.getString(c.getColumnIndexOrThrow("messageBoxId"));
        e.createTime = c.getLong(c.getColumnIndexOrThrow("createTime"));
        e.languageTag = c.getString(c.getColumnIndexOrThrow("languageTag"));
        e.priority = c.getInt(c.getColumnIndexOrThrow("priority"));
        e.cancelable = c.getInt(c.getColumnIndexOrThrow("cancelable")) == 1;
        e.linkType = c.getString(c.getColumnIndexOrThrow("linkType"));
        e.osVersion = c.getString(c.getColumnIndexOrThrow("osVersion"));
        e.appVersion = c.getString(c.getColumnIndexOrThrow("appVersion"));
        return e;
    }
}
