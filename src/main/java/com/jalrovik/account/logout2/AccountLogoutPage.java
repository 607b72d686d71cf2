/*
 * An empty final page type that takes all of its behavior from the base page class.
 */
package com.jalrovik.account.logout2;

public final class AccountLogoutPage extends com.jalrovik.page.BasePage {
}
