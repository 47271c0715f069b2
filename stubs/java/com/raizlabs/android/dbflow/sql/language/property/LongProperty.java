// A stand-in for DBFlow's LongProperty (not the real library).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.SQLCondition;

public class LongProperty extends BaseProperty {
    public LongProperty(Class<?> table, String name) {
        super(table, name);
    }

    public SQLCondition is(long value) {
        return condition(value);
    }
}
