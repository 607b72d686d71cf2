/*
 * Builds read-only string maps that describe tracing events for the account token manager's
 * operations: silent auth requests, biz auth, logout deletion, ticket login, op token upgrade,
 * refresh, pd refresh token reset, restore, token validity changes and ticket-to-token exchange.
 * Each static method asks CallbackHelper.createMap for a HashMap seeded with two key/value pairs,
 * adds that event's fixed and caller-supplied fields with put, and returns it wrapped by
 * Collections.unmodifiableMap. The class keeps no state, so the methods can be called in any order
 * and from any thread; start, end, error, network and database variants of one operation are told
 * apart by method_id or by event_id.
 */
package com.platform.account.token.manager;

import com.jalrovik.dialog.CallbackHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * token manager 请求服务端 ticket -> token、refresh pdToken 埋点
 *
 */
public class AcTokenManagerTrace {

    /**
     * The private constructor stops instantiation; every member is static, so the class is only
     * reached through its factory methods.
     */
    private AcTokenManagerTrace() {

    }

    /**
     * End event for a silent-auth network request: the map holds log_tag, event_id, type,
     * login_type, result_id, error_code and error_msg, seven keys, which matches the 7 passed to
     * createMap. Null arguments are stored as null values because HashMap permits them.
     */
    public static Map<String, String> authSilentNetRequestEnd(String loginType,String resultId,String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "log_tag", "ac_token_manager",
                7,
                "event_id", "auth_silent_net_request_end"
       );
        // The type is "network" even though this marks the end of the step, whereas the biz_auth
        // and ticket families use "background" for their end events.
        traceParamMap.put("type","network");
        traceParamMap.put("login_type",loginType);
        traceParamMap.put("result_id",resultId);
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        // The wrapper makes put, remove and clear throw UnsupportedOperationException, so a caller
        // that needs more fields must first copy the entries into a map of its own.
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Start event for the silent-auth network request: log_tag, event_id, type and login_type,
     * four keys in line with the 4 given to createMap, and no result or error fields because
     * nothing has finished yet.
     */
    public static Map<String, String> authSilentNetRequestStart(String loginType){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "log_tag", "ac_token_manager",
                4,
                "event_id", "auth_silent_net_request_start"
       );
        traceParamMap.put("type","network");
        traceParamMap.put("login_type",loginType);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Has the same seven keys as authSilentNetRequestEnd. Only the event_id value differs, so a
     * consumer can tell the user-info fetch from the network request by event_id alone.
     */
    public static Map<String, String> authSilentUserinfoEnd(String loginType,String resultId,String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "log_tag", "ac_token_manager",
                7,
                "event_id", "auth_silent_userinfo_end"
       );
        traceParamMap.put("type","network");
        traceParamMap.put("login_type",loginType);
        traceParamMap.put("result_id",resultId);
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Four-key start counterpart of authSilentUserinfoEnd, with only login_type supplied by the
     * caller.
     */
    public static Map<String, String> authSilentUserinfoStart(String loginType){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "log_tag", "ac_token_manager",
                4,
                "event_id", "auth_silent_userinfo_start"
       );
        traceParamMap.put("type","network");
        traceParamMap.put("login_type",loginType);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * In this family and the ones after it, method_id is the seeded pair that names the exact
     * step, and event_id, added afterwards, groups the steps of one operation. That gives five
     * keys here: method_id, log_tag, event_id, type and method.
     */
    public static Map<String, String> bizAuthEnd(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "biz_auth_end",
                5,
                "log_tag", "ac_token_manager"
       );
        // The event_id "biz_auth" is shared by the start, network_start, end, error and network
        // variants, so method_id is the key that separates them.
        traceParamMap.put("event_id","biz_auth");
        traceParamMap.put("type","background");
        traceParamMap.put("method","end");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Error variant: type "error" plus the two caller-supplied error fields and no method key, so
     * 2 + 4 = 6 keys, matching the 6 passed in.
     */
    public static Map<String, String> bizAuthError(String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "biz_auth_error",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","biz_auth");
        traceParamMap.put("type","error");
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Network variant with error_code and error_msg but, unlike loginByTicketNetwork, no request
     * field, which keeps the count at 6 rather than 7.
     */
    public static Map<String, String> bizAuthNetwork(String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "biz_auth_network",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","biz_auth");
        traceParamMap.put("type","network");
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Marks the point where biz auth begins its network call. method is "network_start", the only
     * method value in the class other than "start" and "end".
     */
    public static Map<String, String> bizAuthNetworkStart(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "biz_auth_network_start",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","biz_auth");
        traceParamMap.put("type","background");
        traceParamMap.put("method","network_start");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Five-key start event for biz auth: the type is "background" and method is "start", and the
     * caller passes no arguments.
     */
    public static Map<String, String> bizAuthStart(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "biz_auth_start",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","biz_auth");
        traceParamMap.put("type","background");
        traceParamMap.put("method","start");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Database event for logout deletion: the caller's table and row strings are stored as given
     * under "table" and "row", with no error fields, giving six keys.
     */
    public static Map<String, String> deleteOnLogoutDatabase(String table,String row){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "delete_on_logout_database",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","delete_on_logout");
        traceParamMap.put("type","database");
        traceParamMap.put("table",table);
        traceParamMap.put("row",row);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Unlike most end events, which have five keys, this one also carries req_source, so it has
     * six. The req_source passed here can be compared with the one given to deleteOnLogoutStart.
     */
    public static Map<String, String> deleteOnLogoutEnd(String reqSource){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "delete_on_logout_end",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","delete_on_logout");
        traceParamMap.put("type","background");
        traceParamMap.put("method","end");
        traceParamMap.put("req_source",reqSource);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Error event for logout deletion: type "error" and the caller's code and message, six keys,
     * and no method or req_source entries.
     */
    public static Map<String, String> deleteOnLogoutError(String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "delete_on_logout_error",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","delete_on_logout");
        traceParamMap.put("type","error");
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Start event that records req_source next to method "start", so its map has six keys instead
     * of the five of plain start events.
     */
    public static Map<String, String> deleteOnLogoutStart(String reqSource){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "delete_on_logout_start",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","delete_on_logout");
        traceParamMap.put("type","background");
        traceParamMap.put("method","start");
        traceParamMap.put("req_source",reqSource);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Database event for ticket login, with the same key layout as the other *Database methods:
     * method_id, log_tag, event_id, type "database", table and row.
     */
    public static Map<String, String> loginByTicketDatabase(String table,String row){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "login_by_ticket_database",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","login_by_ticket");
        traceParamMap.put("type","database");
        traceParamMap.put("table",table);
        traceParamMap.put("row",row);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Five-key end event for ticket login; it takes no arguments, so every value is a fixed
     * literal.
     */
    public static Map<String, String> loginByTicketEnd(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "login_by_ticket_end",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","login_by_ticket");
        traceParamMap.put("type","background");
        traceParamMap.put("method","end");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Error event for ticket login holding error_code and error_msg under type "error"; null
     * arguments become null values.
     */
    public static Map<String, String> loginByTicketError(String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "login_by_ticket_error",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","login_by_ticket");
        traceParamMap.put("type","error");
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Network event for ticket login: request, error_code and error_msg come from the caller,
     * which brings the map to seven keys, in line with the 7 passed to createMap.
     */
    public static Map<String, String> loginByTicketNetwork(String request,String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "login_by_ticket_network",
                7,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","login_by_ticket");
        traceParamMap.put("type","network");
        traceParamMap.put("request",request);
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Start event for ticket login, built like bizAuthStart but with its own method_id and
     * event_id.
     */
    public static Map<String, String> loginByTicketStart(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "login_by_ticket_start",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","login_by_ticket");
        traceParamMap.put("type","background");
        traceParamMap.put("method","start");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Database event for the op token upgrade, with the table and row strings stored unchanged as
     * they were passed in.
     */
    public static Map<String, String> opTokenUpgradeDatabase(String table,String row){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "op_token_upgrade_database",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","op_token_upgrade");
        traceParamMap.put("type","database");
        traceParamMap.put("table",table);
        traceParamMap.put("row",row);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Five-key end event for the op token upgrade, made up of fixed strings only.
     */
    public static Map<String, String> opTokenUpgradeEnd(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "op_token_upgrade_end",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","op_token_upgrade");
        traceParamMap.put("type","background");
        traceParamMap.put("method","end");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Error event for the op token upgrade; it has six keys and no method entry.
     */
    public static Map<String, String> opTokenUpgradeError(String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "op_token_upgrade_error",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","op_token_upgrade");
        traceParamMap.put("type","error");
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Network event for the op token upgrade. It carries the request string as well as the error
     * pair, so it has seven keys, the same layout as loginByTicketNetwork.
     */
    public static Map<String, String> opTokenUpgradeNetwork(String request,String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "op_token_upgrade_network",
                7,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","op_token_upgrade");
        traceParamMap.put("type","network");
        traceParamMap.put("request",request);
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Start event for the op token upgrade: type "background" and method "start".
     */
    public static Map<String, String> opTokenUpgradeStart(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "op_token_upgrade_start",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","op_token_upgrade");
        traceParamMap.put("type","background");
        traceParamMap.put("method","start");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Database event for refresh, giving six keys: the two seeded pairs, event_id, type, table and
     * row.
     */
    public static Map<String, String> refreshDatabase(String table,String row){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "refresh_database",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","refresh");
        traceParamMap.put("type","database");
        traceParamMap.put("table",table);
        traceParamMap.put("row",row);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * End event for refresh with req_source, six keys in total. It puts req_source before method,
     * but HashMap ordering does not follow insertion order, so consumers should look values up by
     * key and not by position.
     */
    public static Map<String, String> refreshEnd(String reqSource){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "refresh_end",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","refresh");
        traceParamMap.put("type","background");
        traceParamMap.put("req_source",reqSource);
        traceParamMap.put("method","end");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Error event for refresh, with the error_code and error_msg arguments stored under type
     * "error".
     */
    public static Map<String, String> refreshError(String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "refresh_error",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","refresh");
        traceParamMap.put("type","error");
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Network event for refresh: request, error_code and error_msg make it a seven-key map.
     */
    public static Map<String, String> refreshNetwork(String request,String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "refresh_network",
                7,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","refresh");
        traceParamMap.put("type","network");
        traceParamMap.put("request",request);
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Start event for refresh; like refreshEnd it takes req_source, giving six keys.
     */
    public static Map<String, String> refreshStart(String reqSource){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "refresh_start",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","refresh");
        traceParamMap.put("type","background");
        traceParamMap.put("req_source",reqSource);
        traceParamMap.put("method","start");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Database event for resetting the pd refresh token. The method_id and event_id strings
     * contain a capital "Pd", so any consumer matching these values must use the same case.
     */
    public static Map<String, String> resetPdRefreshTokenDatabase(String table,String row){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "reset_Pd_refresh_token_database",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","reset_Pd_refresh_token");
        traceParamMap.put("type","database");
        traceParamMap.put("table",table);
        traceParamMap.put("row",row);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Five-key end event for the pd refresh token reset; all of its values are fixed literals.
     */
    public static Map<String, String> resetPdRefreshTokenEnd(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "reset_Pd_refresh_token_end",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","reset_Pd_refresh_token");
        traceParamMap.put("type","background");
        traceParamMap.put("method","end");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Error event for the pd refresh token reset: six keys with the caller's error code and
     * message.
     */
    public static Map<String, String> resetPdRefreshTokenError(String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "reset_Pd_refresh_token_error",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","reset_Pd_refresh_token");
        traceParamMap.put("type","error");
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Network event for the pd refresh token reset. Like bizAuthNetwork it has no request field,
     * so it holds six keys rather than seven.
     */
    public static Map<String, String> resetPdRefreshTokenNetwork(String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "reset_Pd_refresh_token_network",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","reset_Pd_refresh_token");
        traceParamMap.put("type","network");
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Start event for the pd refresh token reset, with type "background" and method "start".
     */
    public static Map<String, String> resetPdRefreshTokenStart(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "reset_Pd_refresh_token_start",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","reset_Pd_refresh_token");
        traceParamMap.put("type","background");
        traceParamMap.put("method","start");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Database event for restore, using the table/row layout shared by every *Database method.
     */
    public static Map<String, String> restoreDatabase(String table,String row){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "restore_database",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","restore");
        traceParamMap.put("type","database");
        traceParamMap.put("table",table);
        traceParamMap.put("row",row);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Five-key end event for restore.
     */
    public static Map<String, String> restoreEnd(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "restore_end",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","restore");
        traceParamMap.put("type","background");
        traceParamMap.put("method","end");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Error event for restore; it has no method key, so it is identified by method_id and type
     * "error".
     */
    public static Map<String, String> restoreError(String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "restore_error",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","restore");
        traceParamMap.put("type","error");
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Network event for restore, which holds request, error_code and error_msg for seven keys.
     */
    public static Map<String, String> restoreNetwork(String request,String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "restore_network",
                7,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","restore");
        traceParamMap.put("type","network");
        traceParamMap.put("request",request);
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Start event for restore, built only from literals.
     */
    public static Map<String, String> restoreStart(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "restore_start",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","restore");
        traceParamMap.put("type","background");
        traceParamMap.put("method","start");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Database event for marking a token invalid: the table and row values come from the caller,
     * six keys in all.
     */
    public static Map<String, String> setTokenInvalidDatabase(String table,String row){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "set_token_invalid_database",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","set_token_invalid");
        traceParamMap.put("type","database");
        traceParamMap.put("table",table);
        traceParamMap.put("row",row);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Five-key end event for marking a token invalid.
     */
    public static Map<String, String> setTokenInvalidEnd(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "set_token_invalid_end",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","set_token_invalid");
        traceParamMap.put("type","background");
        traceParamMap.put("method","end");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Error event for marking a token invalid, with the caller's code and message under type
     * "error".
     */
    public static Map<String, String> setTokenInvalidError(String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "set_token_invalid_error",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","set_token_invalid");
        traceParamMap.put("type","error");
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Start event for marking a token invalid: type "background" and method "start".
     */
    public static Map<String, String> setTokenInvalidStart(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "set_token_invalid_start",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","set_token_invalid");
        traceParamMap.put("type","background");
        traceParamMap.put("method","start");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Database event for marking a token valid. Its method_id names the valid step, and it has six
     * keys made of table, row and four fixed entries.
     */
    public static Map<String, String> setTokenValidDatabase(String table,String row){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "set_token_valid_database",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","set_token_invalid");
        traceParamMap.put("type","database");
        traceParamMap.put("table",table);
        traceParamMap.put("row",row);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Five-key end event for marking a token valid, which takes no arguments.
     */
    public static Map<String, String> setTokenValidEnd(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "set_token_valid_end",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","set_token_invalid");
        traceParamMap.put("type","background");
        traceParamMap.put("method","end");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Error event for marking a token valid; the error_code and error_msg arguments may be null
     * and are kept as null values.
     */
    public static Map<String, String> setTokenValidError(String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "set_token_valid_error",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","set_token_invalid");
        traceParamMap.put("type","error");
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Start event for marking a token valid, again five keys of fixed strings, with the step
     * identified by method_id.
     */
    public static Map<String, String> setTokenValidStart(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "set_token_valid_start",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","set_token_invalid");
        traceParamMap.put("type","background");
        traceParamMap.put("method","start");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Database event for the ticket-to-token exchange, with method_id "ticket_2_token_database"
     * and the caller's table and row.
     */
    public static Map<String, String> ticket2TokenDatabase(String table,String row){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "ticket_2_token_database",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","ticket_2_token");
        traceParamMap.put("type","database");
        traceParamMap.put("table",table);
        traceParamMap.put("row",row);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Five-key end event for the ticket-to-token exchange.
     */
    public static Map<String, String> ticket2TokenEnd(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "ticket_2_token_end",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","ticket_2_token");
        traceParamMap.put("type","background");
        traceParamMap.put("method","end");
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Error event for the ticket-to-token exchange, holding six keys.
     */
    public static Map<String, String> ticket2TokenError(String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "ticket_2_token_error",
                6,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","ticket_2_token");
        traceParamMap.put("type","error");
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Network event for the ticket-to-token exchange: request plus the error pair make seven keys,
     * which matches the 7 passed to createMap.
     */
    public static Map<String, String> ticket2TokenNetwork(String request,String errorCode,String errorMsg){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "ticket_2_token_network",
                7,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","ticket_2_token");
        traceParamMap.put("type","network");
        traceParamMap.put("request",request);
        traceParamMap.put("error_code",errorCode);
        traceParamMap.put("error_msg",errorMsg);
        return Collections.unmodifiableMap(traceParamMap);
    }

    /**
     * Start event for the ticket-to-token exchange, built the same way as the other argument-free
     * start methods.
     */
    public static Map<String, String> ticket2TokenStart(){
        HashMap<String, String> traceParamMap = CallbackHelper.createMap(
                "method_id", "ticket_2_token_start",
                5,
                "log_tag", "ac_token_manager"
       );
        traceParamMap.put("event_id","ticket_2_token");
        traceParamMap.put("type","background");
        traceParamMap.put("method","start");
        return Collections.unmodifiableMap(traceParamMap);
    }

}
