package com.jalrovik.appicon;

/**
 * List of app icons; a click on an icon's holder is reported to the listener with the jump url
 * of that icon.
 */
public class AppIconAdapter {
    public Listener listener;

    public interface Listener {
        void onItemClick(String jumpUrl);
    }

    public static class IconViewHolder {
        public final AppIconAdapter adapter;

        public IconViewHolder(AppIconAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
