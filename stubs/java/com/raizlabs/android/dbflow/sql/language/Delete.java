// A stand-in for DBFlow's Delete (not the real library).
package com.raizlabs.android.dbflow.sql.language;

public class Delete {
    public <T> From<T> from(Class<T> table) {
        return new From<>(table, true);
    }
}
