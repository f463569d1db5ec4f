/*
 * Gives every handler subclass one shared SQLite helper plus two query shortcuts. Each
 * getReadableDatabase or getWritableDatabase call goes through the static openHelper, so all
 * handler instances open the same file, and SchemaHelper fills a new file from the schema asset.
 * favouriteIdColumn and count live here so that the handlers agree on the favourite key column and
 * on how a COUNT is read.
 */
package com.megatvplus.ipmegatvplusbox.model.database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's one database, shared by every handler; its tables are created from
 * assets/schema.sql.
 */
public class AppDatabase {
    public static final String DATABASE_NAME = "iptv.db";
    private static SchemaHelper openHelper;

    protected final Context context;

    public AppDatabase(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two first calls cannot build two helpers. It is keyed on the application
     * context, so no activity passed in is kept alive by the static field.
     */
    private static synchronized SchemaHelper openHelper(Context context) {
        Context application = context.getApplicationContext();
        if (openHelper == null || openHelper.application != application) {
            openHelper = new SchemaHelper(application);
        }
        return openHelper;
    }

    public SQLiteDatabase getReadableDatabase() {
        return openHelper(context).getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return openHelper(context).getWritableDatabase();
    }

    /** The column a favourite series is matched by: its OneStream id under onestream_api, else its id. */
    protected String favouriteIdColumn() {
        return SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api") ? "stream_id_onestream" : "stream_id";
    }

    /** The single number a COUNT query returns. */
    protected int count(String sql, String... args) {
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(), sql, args);
    }

    private static class SchemaHelper extends SQLiteOpenHelper {
        final Context application;

        SchemaHelper(Context application) {
            super(application, DATABASE_NAME, null, 1);
            this.application = application;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try (InputStream in = application.getAssets().open("schema.sql")) {
                // execSQL runs one statement per call, so comments up to the line end are dropped
                // and the text is split on semicolons. Blank pieces, such as the one after the
                // last semicolon, are skipped.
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
    }
}
