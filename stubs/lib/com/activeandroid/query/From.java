// Stand-in for ActiveAndroid, which no reachable registry serves: only the members the app calls.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/** A select or a delete on one Model's table, with an optional where clause whose values are parameters. */
public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] arguments;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = clause;
        arguments = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            arguments[i] = String.valueOf(args[i]);
        }
        return this;
    }

    /** The matching rows; a delete removes them and gives null. */
    public <T extends Model> List<T> execute() {
        if (delete) {
            ActiveAndroid.getDatabase(type).delete(ActiveAndroid.getTableName(type), where, arguments);
            return null;
        }
        return rows(null);
    }

    /** The first matching row, or null. */
    public <T extends Model> T executeSingle() {
        List<T> rows = rows("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> rows(String limit) {
        SQLiteDatabase database = ActiveAndroid.getDatabase(type);
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = database.query(ActiveAndroid.getTableName(type), null, where, arguments, null, null, null, limit)) {
            while (cursor.moveToNext()) {
                T row = (T) type.getDeclaredConstructor().newInstance();
                row.read(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
