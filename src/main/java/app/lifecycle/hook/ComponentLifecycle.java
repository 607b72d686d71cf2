/*
 * Init and release hooks for a component, each given a Context.
 */
package app.lifecycle.hook;

import android.content.Context;

public interface ComponentLifecycle {

	/**
	 * Release
	 */
	public void release(Context context);

	/**
	 * Init
	 */
	public void init(Context context);

}
