/*
 * Common entry point that every verification strategy implements.
 */
package com.platform.account.verify.verifysystembasic.observer.strategy

interface IStrategyType {
    fun doVerifySysWork(toastMsg: String?)
}
