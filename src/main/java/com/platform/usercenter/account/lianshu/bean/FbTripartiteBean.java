package com.platform.usercenter.account.lianshu.bean;

import androidx.annotation.Keep;

/**
 * The Facebook Graph "me" answer requested with the fields id, name, email and picture; filled by
 * Gson, so the field names are the JSON keys.
 */
@Keep
public class FbTripartiteBean {

    private String id;
    private String name;
    private String email;
    private Picture picture;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public Picture getPicture() {
        return picture;
    }

    /** The "picture" object: {"data": {...}}. */
    @Keep
    public static class Picture {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    /** The profile picture: its url and size. */
    @Keep
    public static class Data {
        private String url;
        private int width;
        private int height;
        private boolean is_silhouette;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public boolean isSilhouette() {
            return is_silhouette;
        }
    }
}
