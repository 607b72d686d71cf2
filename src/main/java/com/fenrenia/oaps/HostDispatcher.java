package com.fenrenia.oaps;

public class HostDispatcher
{
	/**
	 * Maps a host key to its launch checker; matching is case-sensitive, and null or any unknown
	 * host falls through to DefaultLaunchChecker.
	 */
	public static LaunchChecker createHandler(String host) {
		if ("mk".equals(host))
			return new MarketLaunchChecker();
        else if ("gc".equals(host))
            return new GameCenterLaunchChecker();
        else if ("mk_op".equals(host))
            return new MarketOpLaunchChecker();
        else
            return new DefaultLaunchChecker();
	}
}
