package com.megatvplus.ipmegatvplusbox.model.database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The app's one database; its tables are created from assets/schema.sql. */
public class AppDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "iptv.db";

    protected final Context context;

    public AppDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("schema.sql")) {
            String schema = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("--[^\n]*", "");
            for (String statement : schema.split(";")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("schema.sql missing", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The single number a COUNT query returns. */
    protected int count(String sql, String... args) {
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(), sql, args);
    }
}
