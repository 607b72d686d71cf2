/*
 * Catches uncaught exceptions once initCrash installs this object as the default handler. SQLite
 * disk-full, disk I/O and cannot-open failures, whether thrown directly or as the cause of a
 * RuntimeException, are reported through TrackerHelper together with the total size of internal
 * storage. A RuntimeException whose message starts with the database live-data prefix is reported
 * too. Reported crashes end in the handler; everything else is passed to the handler that was
 * default when this instance was constructed.
 */
package com.platform.usercenter.account.storage.catch_;

import com.jalrovik.trace.TraceReporter;

import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Environment;
import android.os.StatFs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.trace.TraceReporter.TrackerHelper;
import com.platform.usercenter.account.base.StorageTechnologyTrace;

import java.io.File;
import java.lang.Thread.UncaughtExceptionHandler;

import kotlin.text.StringsKt;

public final class AcCatchReport implements UncaughtExceptionHandler {
   private final UncaughtExceptionHandler mDefaultHandler;
   private static volatile AcCatchReport INSTANCE;
   public static final AcCatchReport.Companion Companion = new AcCatchReport.Companion((DefaultConstructorMarker)null);

   /**
    * Delegates to Companion.get.
    */
   public static AcCatchReport get() {
      return Companion.get();
   }

   /**
    * This captures whichever handler is default at construction time, and that handler later
    * receives every exception not reported here.
    */
   public AcCatchReport() {
      this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
   }

   // Returns -100 when the size cannot be read
   private final long getTotalBytesOfInternalStorage() {
      long totalBytes;
      try {
         // Statistics come from the partition holding Environment.getDataDirectory(), and any
         // exception yields -100 so the report is still sent.
         File dataDir = Environment.getDataDirectory();
         StatFs stat = new StatFs(dataDir.getPath());
         totalBytes = this.getTotalBytesOfInternalStorageWithStatFs(stat);
      } catch (Exception e) {
         totalBytes = -100L;
      }
      return totalBytes;
   }

   private final long getTotalBytesOfInternalStorageWithStatFs(StatFs stat) {
      return stat.getTotalBytes();
   }

   // Reports storage related SQLite failures; true when the error was reported
   private final boolean upload(Throwable e) {
      // The exception passes only if it is one of the three SQLite types. A null argument, such as
      // a missing cause, fails every instanceof check and returns false.
      if(!(e instanceof SQLiteFullException)) {
         if(!(e instanceof SQLiteDiskIOException)) {
            if(!(e instanceof SQLiteCantOpenDatabaseException)) {
               return false;
            }
         }
      }

      String message = e.getMessage();
      if(message != null) {
         // The phrase checks are case-sensitive. For example, an SQLiteFullException with the
         // message "database or disk is full" passes through "disk is full".
         if(!StringsKt.contains(message, "disk is full", false)) {
            if(!StringsKt.contains(message, "while compiling: PRAGMA journal_mode", false)) {
               if(!StringsKt.contains(message, "Could not open database", false)) {
                  return false;
               }
            }
         }

         long totalBytes = this.getTotalBytesOfInternalStorage();
         // The message appears twice in the report. With 5000 total bytes, the text reads
         // "database or disk is full storage 5000, exception database or disk is full".
         TrackerHelper.report(StorageTechnologyTrace.sqlException(message + " storage " + totalBytes + ", exception " + e.getMessage(), "AcCatchReport"));
         return true;
      }

      return false;
   }

   /**
    * This replaces the process default handler with this instance, so it should be called on the
    * object returned by get.
    */
   public final void initCrash() {
      Thread.setDefaultUncaughtExceptionHandler((UncaughtExceptionHandler)this);
   }

   @Override
   public void uncaughtException(Thread t, Throwable e) {
      Intrinsics.checkNotNullParameter(t, "t");
      Intrinsics.checkNotNullParameter(e, "e");
      // Direct SQLite exceptions go to upload. Other RuntimeExceptions are first matched on their
      // message and then on their cause, and any other throwable is forwarded.
      if(!(e instanceof SQLiteFullException) && !(e instanceof SQLiteDiskIOException) && !(e instanceof SQLiteCantOpenDatabaseException)) {
         if(e instanceof RuntimeException) {
            String message = e.getMessage();
            if(message != null) {
               // A message with this prefix is reported without checking the type of the cause.
               if(StringsKt.startsWith(message, "Exception while computing database live data.", false)) {
                  long totalBytes = this.getTotalBytesOfInternalStorage();
                  TrackerHelper.report(StorageTechnologyTrace.sqlException(message + " storage " + totalBytes + ", exception " + e.getMessage(), "AcCatchReport"));
                  return;
               }
            }

            // The cause may be null, in which case upload returns false and the exception is
            // forwarded.
            if(this.upload(e.getCause())) {
               return;
            }
         }
      } else if(this.upload(e)) {
         return;
      }

      // Everything not reported goes on to the previous handler
      UncaughtExceptionHandler con = this.mDefaultHandler;
      // If no handler was set at construction, the exception is dropped here.
      if(con != null) {
         con.uncaughtException(t, e);
      }

   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * The cached instance is returned when present; otherwise one is created under the Companion
       * lock and stored in INSTANCE.
       */
      public final AcCatchReport get() {
         AcCatchReport report = AcCatchReport.INSTANCE;
         if(report != null) {
            return report;
         }

         synchronized(this) {
            AcCatchReport.INSTANCE = new AcCatchReport();
            report = AcCatchReport.INSTANCE;
            Intrinsics.checkNotNull(report);
         }

         return report;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
