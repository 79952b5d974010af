package com.lanbevan.utils;

import android.util.Log;

public class LogUtils {
   public static void debug(String tag, String msg) {
      Log.d(tag, msg);
   }

   /**
    * Logs a failed assertion with its stack; it does not throw.
    */
   public static void assertTrue(boolean condition) {
      if (!condition) {
         Log.e("LogUtils", "assertion failed", new Throwable());
      }
   }
}
