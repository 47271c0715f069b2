/*
 * Declares the DBFlow database that UserInfo's table belongs to, with its name and schema version.
 */
package com.valdelio.ebooksystem.db;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
@SuppressWarnings("WeakerAccess")
public class AppDatabase {
    public static final String NAME = "database";

    public static final int VERSION = 12;
}
