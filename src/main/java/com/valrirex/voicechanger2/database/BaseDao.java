/*
 * Abstract base for table-specific data access, holding a table name and a database handle on top
 * of the shared helper.
 */
package com.valrirex.voicechanger2.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base dao
 */
public abstract class BaseDao<DOMAIN, ID> extends DatabaseHelper {
    protected String tableName;
    protected SQLiteDatabase database;

    public BaseDao(Context context, String tableName) {
        super(context);
        this.tableName = tableName;
    }

}
