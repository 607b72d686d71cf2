package com.platform.usercenter.account.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * Builds the push notifications of the legacy account code on top of {@link NotificationCompat}:
 * a channel, title and text, icons, default sound flags, a tap intent and a big text or big
 * picture style.
 */
public final class UCNotificationCompat {

    private UCNotificationCompat() {
    }

    public static class Builder {
        private final NotificationCompat.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new NotificationCompat.Builder(context, "");
        }

        public Builder setChannelId(String channelId) {
            mBuilder.setChannelId(channelId);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        /** Whether a tap removes the notification. */
        public Builder setCancelable(boolean cancelable) {
            mBuilder.setAutoCancel(cancelable);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        /** Default flags as in {@link Notification#defaults}, e.g. {@link Notification#DEFAULT_SOUND}. */
        public Builder setDefaultSound(int defaults) {
            mBuilder.setDefaults(defaults);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            mBuilder.setLargeIcon(icon);
            return this;
        }

        public Builder setStyle(Style style) {
            mBuilder.setStyle(style == null ? null : style.compatStyle());
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        public Notification build() {
            return mBuilder.build();
        }
    }

    public abstract static class Style {
        abstract NotificationCompat.Style compatStyle();
    }

    public static class BigTextStyle extends Style {
        private final NotificationCompat.BigTextStyle mStyle = new NotificationCompat.BigTextStyle();

        public BigTextStyle setBigContentTitle(CharSequence title) {
            mStyle.setBigContentTitle(title);
            return this;
        }

        public BigTextStyle setBigText(CharSequence text) {
            mStyle.bigText(text);
            return this;
        }

        @Override
        NotificationCompat.Style compatStyle() {
            return mStyle;
        }
    }

    public static class BigPictureStyle extends Style {
        private final NotificationCompat.BigPictureStyle mStyle = new NotificationCompat.BigPictureStyle();

        public BigPictureStyle setSummaryText(CharSequence text) {
            mStyle.setSummaryText(text);
            return this;
        }

        public BigPictureStyle setBigContentTitle(CharSequence title) {
            mStyle.setBigContentTitle(title);
            return this;
        }

        public BigPictureStyle bigPicture(Bitmap picture) {
            mStyle.bigPicture(picture);
            return this;
        }

        @Override
        NotificationCompat.Style compatStyle() {
            return mStyle;
        }
    }
}
