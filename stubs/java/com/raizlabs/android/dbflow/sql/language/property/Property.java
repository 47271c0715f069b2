// A stand-in for DBFlow's Property (not the real library).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.SQLCondition;

public class Property<T> extends BaseProperty {
    public Property(Class<?> table, String name) {
        super(table, name);
    }

    public SQLCondition is(T value) {
        return condition(value);
    }
}
