/*
 * Base class for callers that want a decoded Response rather than a raw cursor. The cursor is
 * turned into a response map by RequestDispatcher, its code and data are read through
 * BaseRespWrapper, and both are handed to the subclass's onResponse(Response).
 */
package com.fenrenia.oaps.api.callback;

import android.database.Cursor;

import com.fenrenia.oaps.RequestDispatcher;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;

import java.util.Map;

public abstract class Callback implements ICallback {

    public Callback() {

    }

    @Override
    public void onResponse(Map<String, Object> requestMap, Cursor cursor) {
        Response response = new Response();
        Map<String, Object> responseMap = RequestDispatcher.cursorToResponse(cursor);
        response.code = BaseRespWrapper.wrapper(responseMap).getCode();
        response.data = BaseRespWrapper.wrapper(responseMap).getData();
        onResponse(response);
    }

    public abstract void onResponse(Response response);

    /**
     * Holder with public fields and matching accessors. Code stays 0 and data stays null unless
     * they are set.
     */
    public static class Response {
        public int code;
        public byte[] data;

        public Response() {

        }

        public int getCode() {
            return code;
        }

        public byte[] getData() {
            return data;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(byte[] data) {
            this.data = data;
        }
    }

}
