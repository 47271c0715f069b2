// A stand-in for DBFlow's From and Where (not the real library): the conditions joined by AND, values as
// SQL parameters; rows read back into new objects field by field.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class From<T> {
    private final Class<T> table;
    private final boolean delete;
    private final List<SQLCondition> conditions = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();

    From(Class<T> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public From<T> where(SQLCondition... conditions) {
        Collections.addAll(this.conditions, conditions);
        return this;
    }

    public From<T> and(SQLCondition condition) {
        conditions.add(condition);
        return this;
    }

    public From<T> orderBy(IProperty property, boolean ascending) {
        orders.add(QueryBuilder.quoteIfNeeded(property.getCursorKey()) + (ascending ? " ASC" : " DESC"));
        return this;
    }

    /** Runs a Delete. */
    public void query() {
        // DBFlow's query() runs either statement and returns a cursor; this stub returns nothing
        // and throws for a Select.
        if (!delete) {
            throw new UnsupportedOperationException("query() runs a Delete");
        }
        List<String> args = new ArrayList<>();
        String where = where(args);
        FlowManager.getDatabase(table).delete(FlowManager.getTableName(table), where, args.toArray(new String[0]));
    }

    public List<T> queryList() {
        return select(null);
    }

    public T querySingle() {
        List<T> list = select("1");
        return list.isEmpty() ? null : list.get(0);
    }

    private String where(List<String> args) {
        StringBuilder sql = new StringBuilder();
        for (SQLCondition condition : conditions) {
            sql.append(sql.length() == 0 ? "" : " AND ");
            condition.appendTo(sql, args);
        }
        return sql.length() == 0 ? null : sql.toString();
    }

    private List<T> select(String limit) {
        List<String> args = new ArrayList<>();
        String where = where(args);
        List<Field> columns = FlowManager.getColumns(table);
        Cursor cursor = FlowManager.getDatabase(table).query(FlowManager.getTableName(table), null, where,
                args.toArray(new String[0]), null, null, orders.isEmpty() ? null : TextUtils.join(", ", orders), limit);
        List<T> list = new ArrayList<>();
        try {
            Constructor<T> constructor = table.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(FlowManager.getColumnName(field));
                    if (index >= 0) {
                        read(model, field, cursor, index);
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void read(Object model, Field field, Cursor cursor, int index) throws IllegalAccessException {
        // Only the types below are read back. A field of any other type, which save stored as
        // text, keeps the value its constructor left. DBFlow instead has built-in converters for
        // types such as Date.
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
        } else if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else if (type.isEnum()) {
            field.set(model, Enum.valueOf((Class) type, cursor.getString(index)));
        }
    }
}
