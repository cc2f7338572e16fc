/*
 * Three int constants, 1, 2 and 3, plus copyValues, which clones VALUES so each caller gets its
 * own array. AgeInfo uses TYPE_TWO as its category.
 */
package com.sylavex;

public final class TerminalMode {
    public static final int TYPE_ONE;
    public static final int TYPE_TWO;
    public static final int TYPE_THREE;

    private static final int[] VALUES;
    private TerminalMode(final String s, final int n) {}

    public static int[] copyValues() {
        return TerminalMode.VALUES.clone();
    }
    
    static {
        TYPE_ONE = 1;
        TYPE_TWO = 2;
        TYPE_THREE = 3;
        VALUES = new int[]{TerminalMode.TYPE_ONE, TerminalMode.TYPE_TWO, TerminalMode.TYPE_THREE};
    }
}
