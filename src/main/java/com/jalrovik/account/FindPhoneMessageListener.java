/*
 * Empty marker type that FindPhoneMessenger.dispatch receives as its listener.
 */
package com.jalrovik.account;

public interface FindPhoneMessageListener {
}
