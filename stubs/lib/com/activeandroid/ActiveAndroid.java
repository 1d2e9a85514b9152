// Stand-in for ActiveAndroid, which no reachable registry serves: only the members the app calls.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Opens the app's SQLite database; each Model's table is made from its annotations when first used. */
public final class ActiveAndroid {
    private static Context application;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> tables = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (context.getApplicationContext() == application) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        tables.clear();
        application = context.getApplicationContext();
        helper = new SQLiteOpenHelper(application, "activeandroid.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The database, with the table of the given Model in it. */
    public static synchronized SQLiteDatabase getDatabase(Class<?> type) {
        SQLiteDatabase database = helper.getWritableDatabase();
        if (tables.add(type)) {
            StringBuilder columns = new StringBuilder("Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : getColumns(type)) {
                columns.append(", ").append(field.getAnnotation(Column.class).name());
            }
            database.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName(type) + " (" + columns + ")");
        }
        return database;
    }

    public static String getTableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    /** The fields annotated with Column, made accessible. */
    public static List<Field> getColumns(Class<?> type) {
        List<Field> columns = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }
}
