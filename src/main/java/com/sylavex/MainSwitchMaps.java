/*
 * Declares an empty public final class with no fields or methods.
 */
package com.sylavex;

public final class MainSwitchMaps {
}
