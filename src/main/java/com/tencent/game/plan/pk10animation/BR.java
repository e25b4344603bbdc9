package com.tencent.game.plan.pk10animation;

/**
 * Ids of the data binding variables of this package's layouts (car_views).
 */
public class BR {
  public static final int _all = 0;

  public static final int curShowGameId = 1;
}
