/*
 * Maps a host code to a LaunchChecker: "mk", "gc" and "mk_op" each get their own launcher, and any
 * other value, null included, gets DefaultLauncher.
 */
package com.fenrenia.oaps;

public class HostDispatcher
{
	public static LaunchChecker createHandler(String host) {
		if ("mk".equals(host))
			return new MarketHostLauncher();
        else if ("gc".equals(host))
            return new LaunchRouter();
        else if ("mk_op".equals(host))
            return new MarketOpLauncher();
        else
            return new DefaultLauncher();
	}
}
