/*
 * Plain data holder for one balance entry, with integer record-type codes and an isTitle flag that
 * stays false unless a caller sets it.
 */
package com.quaveto.goodmonight.models;

public class BalanceRecord {
    public static final int RECORD_TYPE_NEW_TRY = 0;
    public static final int RECORD_TYPE_KUGUO_DIY = 1;
    public static final int RECORD_TYPE_KUGUO_SCREEN = 2;
    public static final int RECORD_TYPE_DYD_SCREEN = 10;

    public static final int RECORD_TYPE_DRAW_ZHIFUBAO = 10000;
    public static final int RECORD_TYPE_DRAW_HUAFEI = 10001;

    public String content;
    public long time;
    public int status;
    public float money;

    public boolean isTitle = false;
}
