/*
 * Holds an int state, a Channel2 handler and class-wide defaults: the package name, debug turned
 * off and build type release.
 */
package com.sylavex;

public class SylavexConfig {
    int state;
    private Channel2 handler;
    private static String appPackage = "com.sylavex.allpos";
    private static boolean debugEnabled = false;
    private static String buildType = "release";

    public SylavexConfig() {
    }

    SylavexConfig(final Channel2 bare, final int bareip) {
        state = 0;
    }
}
