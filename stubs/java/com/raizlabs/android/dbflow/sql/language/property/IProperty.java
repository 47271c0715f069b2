// A stand-in for DBFlow's IProperty (not the real library): a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The column's name, unquoted. */
    String getCursorKey();
}
