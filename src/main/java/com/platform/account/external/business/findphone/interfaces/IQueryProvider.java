/*
 * Callback that hands a queried FindPhoneSwitchStatusBean back to its caller.
 */
package com.platform.account.external.business.findphone.interfaces;

import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;

public interface IQueryProvider {

    void queryResult(FindPhoneSwitchStatusBean entity);
}
