// A stand-in for DBFlow's Select (not the real library): selects whole rows.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    public <T> From<T> from(Class<T> table) {
        return new From<>(table, false);
    }
}
