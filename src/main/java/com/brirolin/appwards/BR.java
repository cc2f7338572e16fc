/*
 * Declares a BR class holding one int constant, _all, set to zero.
 */
package com.brirolin.appwards;

public class BR {
  public static final int _all = 0;
}
