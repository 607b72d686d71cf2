/*
 * Builds booking and release-notification requests as maps and sends them through
 * RequestDispatcher, with BookCallback turning the returned cursor into an IRespCallBack response.
 * Each public method fills a fresh HashMap with a numeric type, the "oaps" scheme, a host and a
 * path. One of the two private request overloads then adds the stored key as enter id along with
 * the secret. Methods that take a byte payload also attach the payload's MD5 and ship the raw
 * bytes in ContentValues under "bkd". The /book/sql variants always target host "mk", while the
 * /book/sql2 variants pick the host from the key, and isSupport probes which of the two paths is
 * accepted.
 */
package com.fenrenia.oaps.api.book;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.fenrenia.oaps.OapsWrapper;
import com.fenrenia.oaps.RequestDispatcher;
import com.fenrenia.oaps.Util.PackageManagerUtils;
import com.fenrenia.oaps.Util.Util;
import com.fenrenia.oaps.api.Oaps;
import com.fenrenia.oaps.api.book.callback.IRespCallBack;
import com.fenrenia.oaps.api.callback.ICallback;
import com.fenrenia.oaps.wrapper.book.BookReqWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desc: 预约接口
 */
public class BookApi {
    /**
     * Return codes of isSupport. NOT_SUPPORT means neither path was accepted or the key is
     * unrecognised, SUPPORT_ONE means only /book/sql was accepted, and SUPPORT_TWO means
     * /book/sql2 was accepted.
     */
    public static final int NOT_SUPPORT = 0;
    public static final int SUPPORT_ONE = 1;
    public static final int SUPPORT_TWO = 2;
    /**
     * Holds the application context taken in the constructor, so keeping this object does not keep
     * a caller's Activity alive.
     */
    private Context context;
    /**
     * Sent as the enter id on every request. It also selects the host: "12" gives "gc" and "13"
     * gives "mk" in distinguishRequest, deleteRegionGames and isSupport.
     */
    private String key;
    private String secret;

    public BookApi(final Context context, String key, String secret) {
        this.context = context.getApplicationContext();
        this.key = key;
        this.secret = secret;
    }

    /**
     * Finishes a /book/sql2 request whose type, scheme and path the caller has already set. Key
     * "12" sets host "gc" and key "13" sets "mk", and both then send with the byte payload. Any
     * other key sends nothing: the map is marked with result "0" and passed straight back to the
     * callback on the calling thread, so callers still receive a response.
     */
    private void distinguishRequest(Map<String, Object> map,
                                    byte[] extraBookParams, IRespCallBack resposibility) {
        if ("12".equals(this.key)) {
            BookReqWrapper.wrapper(map).setHost("gc");
            request(map, new BookCallback(this.context, resposibility), extraBookParams);
        } else if ("13".equals(this.key)) {
            BookReqWrapper.wrapper(map).setHost("mk");
            request(map, new BookCallback(this.context, resposibility), extraBookParams);
        } else {
            BookReqWrapper.wrapper(map).setResult("0");
            if (resposibility != null) {
                resposibility.onResponse(map);
            }
        }
    }

    /**
     * Used only by truncateBookedTable, with threshold 5500.
     */
    private boolean isVersionSupport(Context context, int reqVersion) {
        return PackageManagerUtils.isMarketVersionSupport(context, reqVersion);
    }

    /**
     * Overload for requests without a byte payload, so no MD5 or ContentValues are attached. It
     * sends through RequestDispatcher's default path, which the queries, deleteRegionGames and
     * truncateBookedTable use.
     */
    private void request(Map<String, Object> requestMap, ICallback callback) {
        BookReqWrapper.wrapper(requestMap).setEnterId(this.key).setSecret(this.secret);
        RequestDispatcher.sendRequestWithDefault(this.context, requestMap, callback);
    }

    /**
     * 删除预约信息
     *
     */
    public void deleteBookedGame(byte[] extraBookParams) {
        // Sends type 3 on /book/sql to host "mk". The BookCallback has no IRespCallBack, so the
        // cursor is read and closed and the result is dropped.
        Map<String, Object> map = new HashMap<>();
        BookReqWrapper.wrapper(map)
                .setType(3)
                .setScheme("oaps")
                .setHost("mk")
                .setPath("/book/sql");
        request(map, new BookCallback(this.context), extraBookParams);
    }

    /**
     * Sends type 12 on /book/sql2 and routes by key the same way distinguishRequest does. It
     * carries no payload, so the request gets no MD5 and no "bkd" value.
     */
    public void deleteRegionGames(IRespCallBack resposibility) {
        Map<String, Object> map = new HashMap<>();
        BookReqWrapper.wrapper(map).setType(12)
                .setScheme("oaps")
                .setPath("/book/sql2");
        if ("12".equals(this.key)) {
            BookReqWrapper.wrapper(map).setHost("gc");
            request(map, new BookCallback(this.context, resposibility));
        } else if ("13".equals(this.key)) {
            BookReqWrapper.wrapper(map).setHost("mk");
            request(map, new BookCallback(this.context, resposibility));
        } else {
            BookReqWrapper.wrapper(map).setResult("0");
            if (resposibility != null) {
                resposibility.onResponse(map);
            }
        }
    }

    /**
     * 删除通知信息
     *
     */
    public void deleteReleasedGame(byte[] extraBookParams) {
        // Sends type 7 on /book/sql to host "mk", with no listener.
        Map<String, Object> map = new HashMap<>();
        BookReqWrapper.wrapper(map)
                .setType(7)
                .setScheme("oaps")
                .setHost("mk")
                .setPath("/book/sql");
        request(map, new BookCallback(this.context), extraBookParams);
    }

    /**
     * 添加预约信息
     *
     */
    public void insertBookedGame(byte[] extraBookParams) {
        // Sends type 2 on /book/sql to host "mk", with no listener.
        Map<String, Object> map = new HashMap<>();
        BookReqWrapper.wrapper(map)
                .setType(2)
                .setScheme("oaps")
                .setHost("mk")
                .setPath("/book/sql");
        request(map, new BookCallback(this.context), extraBookParams);
    }

    /**
     * 添加通知信息
     *
     */
    public void insertReleasedGame(byte[] extraBookParams) {
        // Sends type 6 on /book/sql to host "mk", with no listener.
        Map<String, Object> map = new HashMap<>();
        BookReqWrapper.wrapper(map)
                .setType(6)
                .setScheme("oaps")
                .setHost("mk")
                .setPath("/book/sql");
        request(map, new BookCallback(this.context), extraBookParams);
    }

    /**
     * 查询市场是否支持预约
     *
     */
    public int isSupport() {
        Map<String, Object> map = new HashMap<>();
        // Enter id and secret are set before probing, the same fields request() would add.
        BookReqWrapper.wrapper(map).setEnterId(this.key).setSecret(this.secret);
        // Key "12" probes only /book/sql2, so it can only yield SUPPORT_TWO or NOT_SUPPORT. Key
        // "13" tries /book/sql2 first and falls back to /book/sql.
        if ("12".equals(this.key)) {
            //策略是：只验证/book/sql2接口
            OapsWrapper.wrapper(map).setScheme("oaps")
                    .setHost("gc")
                    .setPath("/book/sql2");
            if (Oaps.support(this.context, map)) {
                return SUPPORT_TWO;
            }
        } else if ("13".equals(this.key)) {
            OapsWrapper.wrapper(map).setScheme("oaps")
                    .setHost("mk")
                    .setPath("/book/sql2");
            if (Oaps.support(this.context, map)) {
                return SUPPORT_TWO;
            } else {
                // Only the path changes here. Scheme, host and credentials from the first probe
                // stay in the map.
                OapsWrapper.wrapper(map).setPath("/book/sql");
                if (Oaps.support(this.context, map)) {
                    return SUPPORT_ONE;
                } else {
                    return NOT_SUPPORT;
                }
            }
        }
        // Reached for key "12" when /book/sql2 is not accepted, and for any key other than "12" or
        // "13".
        return NOT_SUPPORT;
    }

    /**
     * 查询预约信息
     *
     */
    public void queryBookedGames(IRespCallBack resposibility) {
        // Unlike distinguishRequest, any key other than "12" is sent to host "mk" instead of being
        // answered locally with result "0".
        Map<String, Object> map = new HashMap<>();
        BookReqWrapper.wrapper(map).setType(10)
                .setScheme("oaps")
                .setHost("12".equals(this.key) ? "gc" : "mk")
                .setPath("/book/sql2");
        request(map, new BookCallback(this.context, resposibility));
    }

    /**
     * 查询预约信息
     *
     */
    public void queryOldBookedGames(IRespCallBack resposibility) {
        Map<String, Object> map = new HashMap<>();
        // Sends type 1 on the /book/sql path, always to host "mk", and reports the result to the
        // caller's listener.
        BookReqWrapper.wrapper(map).setType(1)
                .setScheme("oaps")
                .setHost("mk")
                .setPath("/book/sql");
        request(map, new BookCallback(this.context, resposibility));
    }

    /**
     * 查询通知信息
     *
     */
    public void queryReleasedGames(IRespCallBack resposibility) {
        Map<String, Object> map = new HashMap<>();
        // Sends type 8 on /book/sql to host "mk", and reports the result to the caller's listener.
        BookReqWrapper.wrapper(map)
                .setType(8)
                .setScheme("oaps")
                .setHost("mk")
                .setPath("/book/sql");
        request(map, new BookCallback(this.context, resposibility));
    }

    /**
     * truncateBookedTable 删除此渠道通道下的所有预约推送信息
     *
     */
    public boolean truncateBookedTable(IRespCallBack resposibility) {
        // When the installed market version fails the 5500 check, the method sends nothing and
        // returns false. A true return means only that the request was dispatched. BookCallback
        // handles type 9 by closing the cursor unread and returning the request map itself.
        boolean isVersionSupport = isVersionSupport(this.context, 5500);
        if (isVersionSupport) {
            Map<String, Object> map = new HashMap<>();
            BookReqWrapper.wrapper(map)
                    .setType(9)
                    .setScheme("oaps")
                    .setHost("mk")
                    .setPath("/book/sql");
            request(map, new BookCallback(this.context, resposibility));
            return true;
        }
        return false;
    }

    /**
     * 更新预约信息中的提示信息
     *
     */
    @Deprecated
    public void updateBookedPrompt(byte[] extraBookParams) {
        Map<String, Object> map = new HashMap<>();
        // Sends type 5 on /book/sql to host "mk". BookCallback has no case for 5, so a response
        // would go through its default branch.
        BookReqWrapper.wrapper(map).setType(5)
                .setScheme("oaps")
                .setHost("mk")
                .setPath("/book/sql");
        request(map, new BookCallback(this.context), extraBookParams);
    }

    /**
     * updateBookedTime 更新预约信息中的预约推送时间
     *
     */
    public void updateBookedTime(byte[] extraBookParams) {
        Map<String, Object> map = new HashMap<>();
        // Sends type 4 on /book/sql to host "mk", with no listener.
        BookReqWrapper.wrapper(map).setType(4)
                .setScheme("oaps")
                .setHost("mk")
                .setPath("/book/sql");
        request(map, new BookCallback(this.context), extraBookParams);
    }

    public void updateSwitchTime(byte[] extraBookParams, IRespCallBack resposibility) {
        Map<String, Object> map = new HashMap<>();
        // Sends type 11 on /book/sql2. Choosing the host, and whether to send at all, is left to
        // distinguishRequest.
        BookReqWrapper.wrapper(map).setType(11)
                .setScheme("oaps")
                .setPath("/book/sql2");
        distinguishRequest(map, extraBookParams, resposibility);
    }

    private void request(Map<String, Object> requestMap, ICallback callback,
                         byte[] extraBookParams) {
        // Adds the same credentials as the payload-free overload.
        BookReqWrapper.wrapper(requestMap).setEnterId(this.key).setSecret(this.secret);
        String md5 = Util.getBytesMd5(extraBookParams);
        // The dataMd5 field is set only when Util.getBytesMd5 returns a non-empty string;
        // otherwise the field is absent from the map.
        if (!TextUtils.isEmpty(md5)) {
            BookReqWrapper.wrapper(requestMap).setDataMd5(md5);
        }
        ContentValues contentValues = new ContentValues();
        // The raw payload travels beside the map in ContentValues under "bkd", not inside the map.
        contentValues.put("bkd", extraBookParams);
        RequestDispatcher.sendRequest(this.context, requestMap, callback, contentValues);
    }

    /**
     * 删除预约信息
     *
     */
    public void deleteBookedGame(byte[] gameInfo, IRespCallBack resposibility) {
        Map<String, Object> map = new HashMap<>();
        // Unlike the one-argument deleteBookedGame, this uses /book/sql2, picks the host from the
        // key and reports the outcome to the given listener.
        BookReqWrapper.wrapper(map).setType(3)
                .setScheme("oaps")
                .setPath("/book/sql2");
        distinguishRequest(map, gameInfo, resposibility);
    }

    /**
     * 删除通知信息
     *
     */
    public void deleteReleasedGame(byte[] gameInfo, IRespCallBack resposibility) {
        Map<String, Object> map = new HashMap<>();
        // Sends type 7 on /book/sql2, routed and answered through distinguishRequest.
        BookReqWrapper.wrapper(map).setType(7)
                .setScheme("oaps")
                .setPath("/book/sql2");
        distinguishRequest(map, gameInfo, resposibility);
    }

    /**
     * 添加预约信息
     *
     */
    public void insertBookedGame(byte[] gameInfo, IRespCallBack resposibility) {
        Map<String, Object> map = new HashMap<>();
        // Sends type 2 on /book/sql2, routed and answered through distinguishRequest.
        BookReqWrapper.wrapper(map).setType(2)
                .setScheme("oaps")
                .setPath("/book/sql2");
        distinguishRequest(map, gameInfo, resposibility);
    }

    /**
     * 添加通知信息
     *
     */
    public void insertReleasedGame(byte[] gameInfo, IRespCallBack resposibility) {
        Map<String, Object> map = new HashMap<>();
        // Sends type 6 on /book/sql2, routed and answered through distinguishRequest.
        BookReqWrapper.wrapper(map).setType(6)
                .setScheme("oaps")
                .setPath("/book/sql2");
        distinguishRequest(map, gameInfo, resposibility);
    }

    /**
     * updateBookedTime 更新预约信息中的预约推送时间
     *
     */
    public void updateBookedTime(byte[] gameInfo, IRespCallBack resposibility) {
        Map<String, Object> map = new HashMap<>();
        // Sends type 4 on /book/sql2, routed and answered through distinguishRequest.
        BookReqWrapper.wrapper(map).setType(4)
                .setScheme("oaps")
                .setPath("/book/sql2");
        distinguishRequest(map, gameInfo, resposibility);
    }
}
