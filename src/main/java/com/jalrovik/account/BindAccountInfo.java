package com.jalrovik.account;

/**
 * One of the accounts already bound to a third-party account, as sent by the server in the
 * "bind_account_info" JSON array (account, countryCode, nickName).
 */
public class BindAccountInfo extends AccountInfo {
}
