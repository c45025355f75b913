package com.valrirex.voicechanger2.provider;

import java.io.Serializable;

/**
 * A MediaStore genre and the number of library songs in it, counted while the library loads.
 */
public class Genre implements Serializable {
    private final long id;
    private final String name;
    private int songCount;

    public Genre(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSongCount() {
        return songCount;
    }

    public void incrementCount() {
        songCount++;
    }
}
