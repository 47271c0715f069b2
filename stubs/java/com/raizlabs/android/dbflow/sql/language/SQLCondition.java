// A stand-in for DBFlow's SQLCondition (not the real library): column = value, the value always an SQL parameter.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

public class SQLCondition {
    private final String column;
    private final String value;

    public SQLCondition(String column, Object value) {
        this.column = column;
        // stored as SQLite keeps them: booleans as 1/0, enums by name
        if (value instanceof Boolean) {
            this.value = (Boolean) value ? "1" : "0";
        } else if (value instanceof Enum) {
            this.value = ((Enum<?>) value).name();
        } else {
            this.value = value == null ? null : String.valueOf(value);
        }
    }

    void appendTo(StringBuilder sql, List<String> args) {
        sql.append(QueryBuilder.quoteIfNeeded(column));
        if (value == null) {
            sql.append(" IS NULL");
        } else {
            sql.append("=?");
            args.add(value);
        }
    }
}
