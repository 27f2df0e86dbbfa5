/*
 * Holds one int constant, _all, set to 0.
 */
package com.fenrilor.tudienta;

public class BR {
  public static final int _all = 0;
}
