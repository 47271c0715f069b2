// A stand-in for DBFlow's IntProperty (not the real library).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.SQLCondition;

public class IntProperty extends BaseProperty {
    public IntProperty(Class<?> table, String name) {
        super(table, name);
    }

    public SQLCondition is(int value) {
        return condition(value);
    }
}
