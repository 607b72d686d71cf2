/*
 * Forwards Android activity lifecycle events to ActivityListener objects. register attaches one
 * callback object to the Application and fills the list with a single ActivityStateListener
 * wrapping the given LogWriter. Only resume and stop events are then passed on, to each listener
 * in turn. unregister detaches that same callback object.
 */
package app.lifecycle;

import app.lifecycle.hook.ActivityListener;
import app.lifecycle.hook.ActivityStateListener;
import app.logger.LogWriter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Monitor for activity lifecycle.
 *
 */
public class ActivityMonitor {

	/**
	 * Null until register runs; the callbacks check for null and empty, so events arriving earlier
	 * are ignored.
	 */
	private List<ActivityListener> listeners;
	
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

		@Override
		public void onActivityStopped(Activity activity) {
			if(listeners!=null && listeners.size()>0) {
				for(ActivityListener l:listeners) {
					l.onStop(activity);
				}
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
			
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			
		}

		@Override
		public void onActivityResumed(Activity activity) {
			if(listeners!=null && listeners.size()>0) {
				for(ActivityListener l:listeners) {
					l.onResume(activity);
				}
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			
		}
		
	};
	
	/**
	 * Does nothing on a null context; each call builds a new list, replacing any earlier
	 * listeners.
	 */
	public void register(Context last, LogWriter listener) {
		if(last == null) {
			return;
		}
		Application app = (Application)last.getApplicationContext();
		app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
		
		listeners = new ArrayList<ActivityListener>();
		listeners.add(new ActivityStateListener(listener));
	}
	
	public void unregister(Context last) {
		if(last == null) {
			return;
		}
		Application app = (Application)last.getApplicationContext();
		app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
	}
}
