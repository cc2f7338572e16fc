/*
 * Two int constants, 1 and 2, plus copyValues, which hands out a fresh clone so callers cannot
 * alter the shared VALUES array.
 */
package com.sylavex;

public final class ServiceLevel {
    public static final int LEVEL_ONE;
    public static final int LEVEL_TWO;

    private static final int[] VALUES;
    private ServiceLevel(final String s, final int n) {}
    public static int[] copyValues() {
        return ServiceLevel.VALUES.clone();
    }

    static {
        LEVEL_ONE = 1;
        LEVEL_TWO = 2;
        VALUES = new int[]{ServiceLevel.LEVEL_ONE, ServiceLevel.LEVEL_TWO};
    }
    
}
