// A stand-in for DBFlow's BaseProperty (not the real library).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.SQLCondition;

public abstract class BaseProperty implements IProperty {
    private final String name;

    protected BaseProperty(Class<?> table, String name) {
        // The table is dropped here; DBFlow's properties keep it.
        this.name = name;
    }

    @Override
    public String getCursorKey() {
        return name;
    }

    protected SQLCondition condition(Object value) {
        return new SQLCondition(name, value);
    }
}
