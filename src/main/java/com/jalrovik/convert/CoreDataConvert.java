package com.jalrovik.convert;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a JSON array of origin records and turns each one into a result record: records for
 * which {@link #shouldFilter} answers true are dropped, the rest go through {@link #convert}, and
 * null results are dropped too.
 *
 * @param <O> type of the origin records in the JSON
 * @param <R> type of the converted records
 */
public abstract class CoreDataConvert<O, R> {

    private static final String TAG = "CoreDataConvert";
    private static final Gson GSON = new Gson();

    /**
     * @return true to leave the origin record out
     */
    public abstract boolean shouldFilter(O origin);

    /**
     * @return the converted record, or null to leave it out
     */
    public abstract R convert(O origin);

    /**
     * @param json        JSON array of origin records
     * @param originClass class of the origin records
     * @return the converted records in array order; empty when the JSON is empty or malformed
     */
    public List<R> parseList(String json, Class<O> originClass) {
        List<R> result = new ArrayList<>();
        if (TextUtils.isEmpty(json) || originClass == null) {
            return result;
        }
        List<O> origins;
        try {
            origins = GSON.fromJson(json, TypeToken.getParameterized(List.class, originClass).getType());
        } catch (JsonParseException | IllegalStateException e) {
            Logger2.e(TAG, "parseList " + e.getMessage());
            return result;
        }
        if (origins == null) {
            return result;
        }
        for (O origin : origins) {
            if (origin == null || shouldFilter(origin)) {
                continue;
            }
            R converted = convert(origin);
            if (converted != null) {
                result.add(converted);
            }
        }
        return result;
    }
}
