/*
 * Maps a process id to a newly created IpcExecutor, for example -1008 to RefreshV1Executor. Ids
 * without a case, such as -1002, return null, so callers must handle a missing executor.
 */
package com.jalrovik.login.chain;

import com.jalrovik.common.AppUtils;
import com.jalrovik.authexec.AuthExecutor;
import com.jalrovik.authrefresh.RefreshV1Executor;
import com.jalrovik.executor2.ExecutorProvider;
import com.jalrovik.executor2.IpcExecutor;
import com.jalrovik.oauth.OAuthExecutor;
import com.jalrovik.silentlogin.SilentLoginExecutor;

public final class ChainStepFactory implements ExecutorProvider {
	@Override
	public final IpcExecutor getExecutor(int processId) {
		switch (processId) {
			case -1009:
				return new SilentLoginExecutor();
			case -1008:
				return new RefreshV1Executor();
			case -1007:
				return new AppUtils();
			case -1003:
				return new OAuthExecutor();
			case -1001:
				return new AuthExecutor();
			default:
				return null;
		}
	}
}
