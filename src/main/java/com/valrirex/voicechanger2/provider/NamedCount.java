package com.valrirex.voicechanger2.provider;

import java.io.Serializable;

/**
 * Serializable value holding a name, a count and a label, all set once in the constructor. There
 * are no setters, so callers can only read them.
 */
public class NamedCount implements Serializable {
    private int count;
    private String label;
    private String name;

    public NamedCount(String name, int count, String label) {
        this.name = name;
        this.count = count;
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public String getName() {
        return this.name;
    }

    public int getCount() {
        return this.count;
    }
}
