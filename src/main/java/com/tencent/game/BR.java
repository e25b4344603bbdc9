package com.tencent.game;

/**
 * Ids of the data binding variables of the app's layouts; the bindings' setVariable and
 * notifyPropertyChanged use the same numbers.
 */
public class BR {
  public static final int _all = 0;

  public static final int dialog = 8;

  public static final int info = 12;

  public static final int mainPrecenter = 14;

  public static final int userInfoLimit = 26;

  public static final int v = 27;

  public static final int vm = 28;
}
