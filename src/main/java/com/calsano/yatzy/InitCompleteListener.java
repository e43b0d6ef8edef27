/*
 * Empty callback that MainActivity registers when it starts ad initialization.
 */
package com.calsano.yatzy;

public final class InitCompleteListener implements b4.c_2 {
  @Override
  public void a() {
  }
}
