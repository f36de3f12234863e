package com.google.zxing.e.b;

import com.google.zxing.qrcode.detector.FinderPattern;

/**
 * Holds three finder patterns taken from the first three slots of the given array, exposed in that order
 * by a(), b() and c().
 */
public final class h {
    private final FinderPattern a;
    private final FinderPattern b;
    private final FinderPattern c;

    /**
     * The array must hold at least three entries; extra entries are ignored and a shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    public h(FinderPattern[] centersArr) {
        this.a = centersArr[0];
        this.b = centersArr[1];
        this.c = centersArr[2];
    }

    public final FinderPattern a() {
        return this.a;
    }

    public final FinderPattern b() {
        return this.b;
    }

    public final FinderPattern c() {
        return this.c;
    }
}
