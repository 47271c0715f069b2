// A stand-in for DBFlow's SQLite (not the real library).
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {
    public static Select select() {
        return new Select();
    }
}
