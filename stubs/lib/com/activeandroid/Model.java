// Stand-in for ActiveAndroid, which no reachable registry serves: only the members the app calls.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

/** A row of the table named by the subclass's Table annotation. */
public abstract class Model {
    private Long id;

    /** Inserts the row, or replaces it when it was saved or read before. */
    public final Long save() {
        ContentValues values = new ContentValues();
        values.put("Id", id);
        try {
            for (Field field : ActiveAndroid.getColumns(getClass())) {
                Object value = field.get(this);
                values.put(field.getAnnotation(Column.class).name(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        id = ActiveAndroid.getDatabase(getClass()).insertWithOnConflict(ActiveAndroid.getTableName(getClass()),
                null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return id;
    }

    /** Fills this model from the cursor's current row. */
    public final void read(Cursor cursor) throws IllegalAccessException {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field field : ActiveAndroid.getColumns(getClass())) {
            field.set(this, cursor.getString(cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name())));
        }
    }
}
