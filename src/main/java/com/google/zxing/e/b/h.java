package com.google.zxing.e.b;

/**
 * Holds three d values taken from the first three slots of the given array, exposed in that order
 * by a(), b() and c().
 */
public final class h {
    private final d a;
    private final d b;
    private final d c;

    /**
     * The array must hold at least three entries; extra entries are ignored and a shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    public h(d[] centersArr) {
        this.a = centersArr[0];
        this.b = centersArr[1];
        this.c = centersArr[2];
    }

    public final d a() {
        return this.a;
    }

    public final d b() {
        return this.b;
    }

    public final d c() {
        return this.c;
    }
}
