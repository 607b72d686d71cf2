/*
 * Holds a file-private log tag and a 2200 ms delay value.
 */
package com.platform.account.verify.verifysystembasic.ui

private const val TAG = "VerifySysCheckEnvFragment"

private const val DELAY_TIME = 2200L
