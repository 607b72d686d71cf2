/*
 * Callback through which a screen receives progress beans to refresh its status display.
 */
package com.platform.account.verify.verifysystembasic.ui

import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean

interface IRefreshStatus {
    fun change(status: VerifySysProgressBean)
}
