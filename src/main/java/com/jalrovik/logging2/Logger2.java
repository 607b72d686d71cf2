/*
 * The debug, info, warn and error defaults forward their arguments unchanged to d, i, w and e, so
 * an implementation only has to supply the five abstract methods. The two-argument d has no
 * long-named counterpart.
 */
package com.jalrovik.logging2;

public interface Logger2 {
   void d(String tag, String msg);

   void d(String tag, String msg, boolean flag);

   void e(String tag, String msg, boolean flag);

   void i(String tag, String msg, boolean flag);

   void w(String tag, String msg, boolean flag);

   default void debug(String tag, String msg, boolean flag) { d(tag, msg, flag); }

   default void info(String tag, String msg, boolean flag) { i(tag, msg, flag); }

   default void warn(String tag, String msg, boolean flag) { w(tag, msg, flag); }

   default void error(String tag, String msg, boolean flag) { e(tag, msg, flag); }
}
