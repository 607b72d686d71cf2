package com.jalrovik.poster;

import com.platform.usercenter.vip.net.entity.home.PosterResult;

/**
 * Null-safe reads of a splash poster: each returns null when a level on the way is missing.
 */
public final class PosterUtils {

    private PosterUtils() {
    }

    public static PosterResult.Data getData(PosterResult result) {
        return result == null ? null : result.getData();
    }

    public static PosterResult.Value getValue(PosterResult.Data data) {
        return data == null ? null : data.getValue();
    }

    /** Id of the poster. */
    public static String getPosterId(PosterResult result) {
        PosterResult.Value value = getValue(getData(result));
        return value == null ? null : value.getId();
    }

    /** Image URL of the poster. */
    public static String getImageUrl(PosterResult result) {
        PosterResult.Value value = getValue(getData(result));
        return value == null ? null : value.getImageUrl();
    }
}
