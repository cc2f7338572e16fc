/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.sylavex;

final class ConnectionResultSwitchMap {
}
