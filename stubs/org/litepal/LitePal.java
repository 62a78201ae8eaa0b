/*
 * Stand-in for LitePal (org.litepal), which no registry serves: only the members this app calls.
 * Each LitePalSupport class is stored in a real SQLite table of its own name, one column per field.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * Opens one fixed file, litepal.db, per application, where LitePal takes the name and version from
 * litepal.xml; find() copies each row into a new instance by reflection.
 */
public class LitePal {
    static Context context;
    static SQLiteDatabase database;

    /** Binds to this application's database; another application gets its own. */
    public static void initialize(Context context) {
        Context application = context.getApplicationContext();
        if (application != LitePal.context) {
            database = null;
        }
        LitePal.context = application;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }

    /**
     * With no conditions this stub throws, unlike LitePal, which then deletes every row.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return getDatabase().delete(LitePalSupport.table(modelClass), conditions[0], args);
    }

    /**
     * This stub ignores the column list and loads every column, unlike LitePal, which fills only
     * the named ones.
     */
    public static FluentQuery select(String... columns) {
        return new FluentQuery();
    }

    public static class FluentQuery {
        String orderBy;

        public FluentQuery order(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> rows = new ArrayList<>();
            try (Cursor cursor = getDatabase().query(LitePalSupport.table(modelClass), null, null, null, null, null, orderBy)) {
                while (cursor.moveToNext()) {
                    T row = modelClass.getDeclaredConstructor().newInstance();
                    for (Field field : LitePalSupport.columns(modelClass)) {
                        int index = cursor.getColumnIndex(field.getName());
                        Class<?> type = field.getType();
                        if (type == String.class) field.set(row, cursor.getString(index));
                        else if (type == int.class) field.setInt(row, cursor.getInt(index));
                        else if (type == long.class) field.setLong(row, cursor.getLong(index));
                        else if (type == boolean.class) field.setBoolean(row, cursor.getInt(index) != 0);
                    }
                    rows.add(row);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return rows;
        }
    }
}
