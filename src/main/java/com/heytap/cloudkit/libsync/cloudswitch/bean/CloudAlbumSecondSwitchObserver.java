/*
 * Turns content-change callbacks into typed events for one album second-level switch. Both
 * onChange overloads funnel into onSwitchChange(boolean, Uri), which reads the cached state for
 * the switch name given at construction, logs it, and passes a non-null state to the abstract
 * onSwitchChange that subclasses implement. A failed read or a missing cached state ends the
 * callback after logging, so subclasses only see states that were actually found.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.jalrovik.account.CommonHelper;
import com.heytap.cloudkit.libsync.cloudswitch.config.AlbumSecondSwitchName;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.CloudSwitchCacheDataSource;
import com.heytap.cloudkit.libsync.cloudswitch.datasource.GetSwitchCacheResult;
import com.heytap.cloudkit.libsync.cloudswitch.log.CloudSwitchLogger;

public abstract class CloudAlbumSecondSwitchObserver extends CloudSwitchObserver {
    private static final String TAG = "CloudAlbumSecondSwitchObserver";

    /**
     * Set once by the two-argument constructor; its secondSwitchName is the key for every cache
     * lookup.
     */
    @NonNull
    private final AlbumSecondSwitchName albumSecondSwitchName;

    /**
     * Called by ContentObserver when no Uri is delivered; the Uri is passed on as null, which only
     * shows up in log text.
     */
    @Override
    public void onChange(boolean selfChange) {
        onSwitchChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        onSwitchChange(selfChange, uri);
    }

    /**
     * Always throws after super, so an instance can only exist when built with an
     * AlbumSecondSwitchName, which keeps the field non-null.
     */
    public CloudAlbumSecondSwitchObserver(Handler handler) {
        super(handler);
        throw new IllegalArgumentException("must set AlbumSecondSwitchName");
    }

    public CloudAlbumSecondSwitchObserver(Handler handler, @NonNull AlbumSecondSwitchName albumSecondSwitchName) {
        super(handler);
        this.albumSecondSwitchName = albumSecondSwitchName;
    }

    /**
     * The state is read again from CloudSwitchCacheDataSource on each call rather than taken from
     * the notification, so the subclass gets the cached value at callback time. When a Handler was
     * passed to the constructor, ContentObserver runs this on that Handler's thread.
     */
    public void onSwitchChange(boolean selfChange, Uri uri) {
        Context context = CommonHelper.appContext;
        GetSwitchCacheResult getSwitchResult = CloudSwitchCacheDataSource.getSwitch(context,
                albumSecondSwitchName.secondSwitchName);
        // On a failed read the error message is logged and the subclass is not notified.
        if (!getSwitchResult.isSuccess) {
            CloudSwitchLogger.e(TAG, "onSwitchChange getSwitch fail " + getSwitchResult.errorMsg);
            return;
        }
        CloudSwitchState cloudSwitchState = getSwitchResult.cloudSwitchState;
        if (cloudSwitchState != null) {
            CloudSwitchLogger.i(TAG, "onSwitchChange success selfChange:"
                    + selfChange + ", uri:" + uri + ",albumSecondSwitchName:" + albumSecondSwitchName + ","
                    + cloudSwitchState);
            // The flag is true only when the source equals "cloudkit_sdk" exactly; a null source
            // gives false because equals is called on the literal.
            onSwitchChange(cloudSwitchState,
                    "cloudkit_sdk".equals(cloudSwitchState.getSource()));
        } else {
            // A successful read with no state counts as nothing to report: it is logged at info
            // level, not as an error, and the subclass is skipped.
            CloudSwitchLogger.i(TAG, "onSwitchChange ignore cloudkit selfChange:"
                    + selfChange + " this:" + this + ", uri:"
                    + uri + ",albumSecondSwitchName:" + albumSecondSwitchName + ","
                    + cloudSwitchState);
        }
    }

    /**
     * 实现类需要在这个方法实现自己的业务逻辑
     */
    public abstract void onSwitchChange(@NonNull CloudKitSwitch cloudSwitchState, boolean singleSwitch);

    /**
     * Adds hashCode so log lines from two observers on the same switch name can be told apart.
     */
    @Override
    public String toString() {
        return "CloudAlbumSecondSwitchObserver{albumSecondSwitchName=" + albumSecondSwitchName + " " + hashCode() + "}";
    }
}
