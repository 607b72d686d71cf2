/*
 * Packs three unrelated deferred jobs into one Runnable. The type code given at construction
 * chooses the job, and two untyped payload slots carry its data. Type 0 creates the default
 * notification channel once and records the outcome in push preferences. Type 1 passes a loaded
 * typeface to a font callback. Any other type delivers a finished task's result to a success
 * callback under the holder's lock. run casts the payloads without checking them, so a mismatched
 * pair throws ClassCastException.
 */
package com.jalrovik.notification2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.jalrovik.font.FontLoader;
import com.jalrovik.pushprefs.PushPreferences;
import com.jalrovik.taskcallback.SuccessCallback;
import com.jalrovik.taskcallback.SuccessCallbackHolder;
import com.jalrovik.typeface.TypefaceRequestCallback;
import com.jalrovik.typefacecompat.TypefaceCompatHelper;
import com.google.android.gms.tasks.Task;
import com.heytap.usercenter.R;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch of run: 0, 1, or any other value for the task-result branch.
     */
    public final int type;

    public final Object primary;

    public final Object secondary;

    /**
     * General constructor. The caller must pair the type with payloads of the classes run casts
     * to, for example ChannelConfig and Context for type 0.
     */
    public TaskRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ChannelConfig channelConfig = (ChannelConfig) this.primary;
                Context context = (Context) this.secondary;
                PushPreferences pushPreferences = PushPreferences.Holder.INSTANCE;
                SharedPreferences preferences = pushPreferences.getPreferences();
                boolean z = true;
                // Skips all work once the flag is stored as true. A missing preferences object
                // reads as false, so the creation is still attempted.
                if (!(preferences == null ? false : preferences.getBoolean("hasDefaultChannelCreated", false))) {
                    String string = context.getString(R.string.system_default_channel);
                    // Falls back to a fixed English channel name when the localized resource is
                    // empty.
                    if (TextUtils.isEmpty(string)) {
                        string = "System Default Channel";
                    }
                    // Throws NullPointerException here if the config payload is null.
                    channelConfig.getClass();
                    if (context != null) {
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                        if (notificationManager != null) {
                            // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. Creating a
                            // channel with an id that already exists updates that channel instead
                            // of adding a second one.
                            NotificationChannel notificationChannel = new NotificationChannel("Heytap PUSH", string, 3);
                            notificationManager.createNotificationChannel(notificationChannel);
                        } else {
                            z = false;
                        }
                    } else {
                        z = false;
                    }
                    // Stores whether creation succeeded. When no manager was available the flag
                    // stays false, so a later run tries again.
                    SharedPreferences preferences2 = pushPreferences.getPreferences();
                    if (preferences2 != null) {
                        // commit writes synchronously on the running thread, unlike apply.
                        preferences2.edit().putBoolean("hasDefaultChannelCreated", z).commit();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Type 1 expects the request callback in secondary and the Typeface in primary,
                // which is how the second constructor fills them.
                TypefaceCompatHelper.RequestCallback requestCallback = (TypefaceCompatHelper.RequestCallback) this.secondary;
                FontLoader.TypefaceCallback typefaceCallback = requestCallback.callback;
                // A null font callback drops the typeface without any notice.
                if (typefaceCallback != null) {
                    typefaceCallback.onTypefaceLoaded((Typeface) this.primary);
                    return;
                }
                return;
            default:
                SuccessCallbackHolder holder = (SuccessCallbackHolder) this.primary;
                // Reads and calls the callback while holding holder.lock, so a change made under
                // the same lock cannot interleave with delivery.
                synchronized (holder.lock) {
                    SuccessCallback successCallback = holder.callback;
                    if (successCallback != null) {
                        // Task.getResult throws if the task has not completed or has failed, so
                        // this runnable has to be posted after a successful completion.
                        successCallback.onSuccess(((Task) this.secondary).getResult());
                    }
                }
                return;
        }
    }

    /**
     * Sets the type to 1, with the typeface as primary and the request callback as secondary, the
     * slots run reads for that branch.
     */
    public TaskRunnable(TypefaceRequestCallback requestCallback, Typeface typeface) {
        this.type = 1;
        this.secondary = requestCallback;
        this.primary = typeface;
    }
}
