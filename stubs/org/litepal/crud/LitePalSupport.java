/*
 * Stand-in for LitePal's LitePalSupport (org.litepal), which no registry serves: save() and
 * delete() on a real SQLite table per model class; a field named id is the row key.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Creates each model's table on first use from its String, int, long and boolean fields, and saves
 * or deletes a row by its id field, where LitePal builds tables from litepal.xml.
 */
public class LitePalSupport {

    public static String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            if (!field.getName().equals("id")) {
                sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
        }
        LitePal.getDatabase().execSQL(sql.append(")").toString());
        return table;
    }

    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            Class<?> type = field.getType();
            if (!Modifier.isStatic(field.getModifiers()) && (type == String.class || type == int.class
                    || type == long.class || type == boolean.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private Field idField() {
        for (Field field : columns(getClass())) {
            if (field.getName().equals("id")) return field;
        }
        return null;
    }

    /** This object's columns but id; a null field is written as NULL only when nulls is set. */
    private ContentValues values(boolean nulls) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(getClass())) {
            Object value = field.get(this);
            if (field.getName().equals("id")) continue;
            if (value instanceof Boolean) values.put(field.getName(), (Boolean) value ? 1 : 0);
            else if (value != null) values.put(field.getName(), value.toString());
            else if (nulls) values.putNull(field.getName());
        }
        return values;
    }

    public boolean save() {
        try {
            ContentValues values = values(true);
            long id = LitePal.getDatabase().insertWithOnConflict(table(getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            Field idField = idField();
            if (idField != null) idField.setInt(this, (int) id);
            return id != -1;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    /** Writes this object's fields over every row that the condition ("path = ?", args) matches. */
    public int updateAll(String... conditions) {
        try {
            ContentValues values = values(false);
            String[] args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
            return LitePal.getDatabase().update(table(getClass()), values, conditions[0], args);
        } catch (IllegalAccessException e) {
            return 0;
        }
    }

    public int delete() {
        try {
            Field idField = idField();
            return idField == null ? 0 : LitePal.getDatabase().delete(table(getClass()), "id = ?",
                    new String[]{String.valueOf(idField.get(this))});
        } catch (IllegalAccessException e) {
            return 0;
        }
    }
}
