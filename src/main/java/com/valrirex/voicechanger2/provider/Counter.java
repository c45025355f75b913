package com.valrirex.voicechanger2.provider;

/**
 * Pairs a capacity fixed at construction with a count that starts at zero and grows only through
 * the synchronized increment.
 */
public class Counter {
    private int capacity;
    private int count;

    public Counter(int i) {
        this.capacity = i;
        this.count = 0;
    }

    public int getCapacity() {
        return this.capacity;
    }

    public int getCount() {
        return this.count;
    }

    public synchronized void increment() {
        this.count++;
    }
}
