/*
 * Declares a file-private log tag string for this file.
 */
package com.platform.account.verify.verifysystembasic.ui

private const val TAG = "VerifySystemBasicMainActivity"
