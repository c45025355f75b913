/*
 * Creates and versions the local SQLite database that holds one table of song ids.
 */
package com.valrirex.voicechanger2.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Version 1; raising it makes onUpgrade run for databases created at a lower version.
        super(context, "SMusicProDatabase", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.d("songdatabase", "oncreate");
        sqLiteDatabase.execSQL("CREATE TABLE tb_song ( id INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.d("songdatabase", "onUpgrade" + oldVersion + " " + newVersion);
        // Upgrading drops the table and rebuilds it, so every stored song id is discarded.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS tb_song");
        onCreate(sqLiteDatabase);
    }

}
