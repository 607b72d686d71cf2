/*
 * Gates debug and error logging on a persisted system property read at class load, with an
 * observer that re-reads the property when notified.
 */
package com.jalrovik.debug;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemProperties;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DebugLog {
   public static volatile DebugLog instance;
   public static boolean enabled = readDebugFlag();
   public static final AtomicBoolean ready = new AtomicBoolean(false);

   public static final class DebugFlagObserver extends ContentObserver {
      @Override // android.database.ContentObserver
      public final void onChange(boolean selfChange, Uri uri) {
         // Replaces the cached flag, so later log calls follow the new value.
         DebugLog.enabled = DebugLog.readDebugFlag();
      }

      public DebugFlagObserver(Handler handler) {
         super(handler);
      }
   }

   public static void debug(String tag, String msg, Object... args) {
      if (enabled) {
         // A null message logs as empty and ignores args; format runs only when args are given, so
         // a message with a stray % and no args is logged unchanged.
         if (msg == null) {
            msg = "";
         } else if (args.length > 0) {
            msg = String.format(msg, args);
         }
         Log.d(tag, msg);
      }
   }

   public static void error(String tag, String msg, Object... args) {
      if (enabled) {
         if (msg == null) {
            msg = "";
         } else if (args.length > 0) {
            msg = String.format(msg, args);
         }
         Log.e(tag, msg);
      }
   }

   public static boolean readDebugFlag() {
      return SystemProperties.getBoolean("persist.sys.assert.panic", false);
   }
}
