/*
 * Stores and deletes song ids in the tb_song table through one shared instance. Each method opens
 * a writable database, runs a single statement, closes it and reports success as a positive row id
 * or row count.
 */
package com.valrirex.voicechanger2.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Song DAO
 */
public class SongDao extends BaseDao<Long, Integer> {

    private static SongDao instance;

    public SongDao(Context context) {
        super(context, "tb_song");
    }

    /**
     * Later calls return the first instance regardless of the context passed.
     */
    public synchronized static SongDao getInstance(Context context) {
        if (instance == null) {
            instance = new SongDao(context);
        }
        return instance;
    }

    public boolean addSong(Long id) {
        long rel;
        ContentValues initialValues = new ContentValues();
        initialValues.put("song_id", id);
        database = this.getWritableDatabase();
        rel = database.insert(tableName, null, initialValues);
        database.close();
        // insert returns -1 on failure, so only a real row id counts as success.
        return (rel > 0);
    }

    public boolean removeSong(long id) {
        SQLiteDatabase database = this.getWritableDatabase();
        int rel = database.delete(tableName, "song_id = ?", new String[]{"" + id});
        database.close();
        return (rel > 0);
    }

    public boolean removeSongs(ArrayList<Long> ids) {
        boolean rel = false;
        // Ids are bound as strings because delete takes its arguments as a String array.
        String[] temps = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++)
            temps[i] = "" + ids.get(i);

        String[] rowIds = temps;
        database = this.getWritableDatabase();
        StringBuilder sb = new StringBuilder("song_id");
        sb.append(" in (");
        // Builds one placeholder per id, e.g. three ids give song_id in (?,?,?).
        String repeat = TextUtils.join(",", Collections.nCopies(ids.size(), "?"));
        sb.append(repeat).append(")");

        String whereClause = sb.toString();
        int effect = database.delete(tableName, whereClause, rowIds);
        if (effect > 0) {
            rel = true;
        }
        database.close();
        return rel;
    }
}
