// A stand-in for DBFlow's BaseModel (not the real library): save is insert or replace by primary key.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseModel {

    public void save() {
        ContentValues values = new ContentValues();
        Field autoKey = null;
        try {
            for (Field field : FlowManager.getColumns(getClass())) {
                String column = QueryBuilder.quoteIfNeeded(FlowManager.getColumnName(field));
                Object value = field.get(this);
                PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                if (key != null && key.autoincrement() && ((Number) value).longValue() == 0) {
                    autoKey = field; // a new row: SQLite gives the key
                } else if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else if (value instanceof Enum) {
                    values.put(column, ((Enum<?>) value).name());
                } else {
                    values.put(column, String.valueOf(value));
                }
            }
            // DBFlow's save updates a row that exists and inserts one that does not. This stub
            // always inserts with REPLACE, so SQLite deletes any row with the same key and writes
            // a new one.
            long rowId = FlowManager.getDatabase(getClass())
                    .insertWithOnConflict(FlowManager.getTableName(getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (autoKey != null) {
                if (autoKey.getType() == int.class) {
                    autoKey.setInt(this, (int) rowId);
                } else {
                    autoKey.setLong(this, rowId);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void delete() {
        AsyncModel.awaitQueued();
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        try {
            for (Field field : FlowManager.getColumns(getClass())) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    where.append(where.length() == 0 ? "" : " AND ").append(QueryBuilder.quoteIfNeeded(FlowManager.getColumnName(field))).append("=?");
                    args.add(String.valueOf(field.get(this)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (!args.isEmpty()) {
            FlowManager.getDatabase(getClass()).delete(FlowManager.getTableName(getClass()), where.toString(), args.toArray(new String[0]));
        }
    }

    public AsyncModel async() {
        return new AsyncModel(this);
    }
}
