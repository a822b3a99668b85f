/*
 * Declares this app's push-message permission name as a string constant.
 */
package com.xiao.shangpu;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.xiao.shangpu.permission.JPUSH_MESSAGE";
  }
}
