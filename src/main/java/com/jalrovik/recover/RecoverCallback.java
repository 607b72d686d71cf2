package com.jalrovik.recover;

import com.platform.account.mbaforceenabled.IResultCallback;

/**
 * Result of a one-key app recovery ({@link RecoverManager#execute}): success, failure with a code
 * and message, or an intermediate state the page is told about (see {@link IResultCallback}).
 */
public interface RecoverCallback extends IResultCallback {
}
