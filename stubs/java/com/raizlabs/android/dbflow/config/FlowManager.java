// A stand-in for DBFlow's FlowManager (not the real library): opens the @Database named by a @Table class
// (created on first use) and maps the class's @Column fields, read and written raw by reflection.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowManager {
    private static Context context;
    private static final Map<Class<?>, SQLiteOpenHelper> helpers = new HashMap<>();
    // the database each table was created in (a reopened database is checked again)
    private static final Map<Class<?>, SQLiteDatabase> created = new HashMap<>();

    public static synchronized void init(Context context) {
        for (SQLiteOpenHelper helper : helpers.values()) {
            helper.close();
        }
        helpers.clear();
        created.clear();
        FlowManager.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SQLiteDatabase getDatabase(Class<?> table) {
        Table annotation = table.getAnnotation(Table.class);
        if (annotation == null) {
            throw new IllegalArgumentException("Model " + table.getName() + " is not a @Table");
        }
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) was not called");
        }
        SQLiteOpenHelper helper = helpers.get(annotation.database());
        if (helper == null) {
            Database database = annotation.database().getAnnotation(Database.class);
            helper = new SQLiteOpenHelper(context, database.name() + ".db", null, database.version()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                // This onUpgrade is empty, so a higher version runs nothing, unlike DBFlow, which
                // runs the @Migration classes for the versions crossed. An existing table keeps
                // its old columns, because CREATE TABLE IF NOT EXISTS leaves it as it is.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            helpers.put(annotation.database(), helper);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.get(table) != db) {
            db.execSQL(createSql(table));
            created.put(table, db);
        }
        return db;
    }

    public static String getTableName(Class<?> table) {
        return QueryBuilder.quoteIfNeeded(table.getSimpleName());
    }

    /** The @Column fields, made accessible. */
    public static List<Field> getColumns(Class<?> table) {
        List<Field> columns = new ArrayList<>();
        for (Field field : table.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }

    public static String getColumnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }

    private static String createSql(Class<?> table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getTableName(table) + " (");
        List<String> keys = new ArrayList<>();
        for (Field field : getColumns(table)) {
            Class<?> type = field.getType();
            String sqlType = type == float.class || type == double.class || type == Float.class || type == Double.class ? "REAL"
                    : type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class ? "INTEGER" : "TEXT";
            sql.append(QueryBuilder.quoteIfNeeded(getColumnName(field))).append(' ').append(sqlType);
            PrimaryKey key = field.getAnnotation(PrimaryKey.class);
            if (key != null && key.autoincrement()) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            } else if (key != null) {
                keys.add(QueryBuilder.quoteIfNeeded(getColumnName(field)));
            }
            sql.append(", ");
        }
        if (keys.isEmpty()) {
            sql.setLength(sql.length() - 2);
        } else {
            sql.append("PRIMARY KEY(").append(TextUtils.join(", ", keys)).append(')');
        }
        return sql.append(')').toString();
    }
}
