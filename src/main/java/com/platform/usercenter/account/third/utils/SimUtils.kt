/*
 * Turns the SIM operator code into a short carrier tag. getSimOperator reads the code from
 * TelephonyManager and falls back to a placeholder when the code is empty or the lookup throws.
 * getOperatorType then checks the three fixed code arrays in order and returns "CT", "CM", "CU" or
 * "UN".
 */
package com.platform.usercenter.account.third.utils

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.jalrovik.log.Logger2

object SimUtils {
    /**
     * Fallback code; getOperatorType maps it straight to "UN" without scanning the arrays.
     */
    private const val DEFAULT = "00000"
    private val CT_ARR = arrayOf("46003", "46005", "46011")
    private val CM_ARR = arrayOf("46000", "46002", "46004", "46007", "46008")
    private val CU_ARR = arrayOf("46001", "46006", "46009")

    /**
     * Errors such as a failed service lookup or cast are logged and swallowed, so callers always
     * get a non-empty string.
     */
    private fun getSimOperator(context: Context): String {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val operator = tm.simOperator
            if (!TextUtils.isEmpty(operator)) {
                return operator
            }
        } catch (e: Exception) {
            Logger2.error(e)
        }
        return DEFAULT
    }
    fun getOperatorType(context: Context):String {
        val operator = getSimOperator(context)
        if (TextUtils.equals(DEFAULT ,operator)){
            return "UN"
        }
        for (ct in CT_ARR){
            if (operator == ct){
                return "CT"
            }
        }
        for (cm in CM_ARR){
            if (operator == cm){
                return "CM"
            }
        }
        for (cu in CU_ARR){
            if (operator == cu){
                return "CU"
            }
        }
        // A readable code that is in none of the three arrays is also reported as "UN".
        return "UN"
    }
}
