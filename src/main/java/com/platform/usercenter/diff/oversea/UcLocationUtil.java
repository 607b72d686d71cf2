/*
 * Gives a one-shot device location turned into a LocationInfoEntity, reached through the router
 * path. startLocationIfNeed is the entry point: it resets the trace map, checks coarse-location
 * permission, creates the LocationManager lazily, and returns a cached result saved within the
 * last hour. Otherwise it asks a provider for updates. The listener takes the first fix and stops
 * updates, then geocodes the fix on a background thread. Back on the main thread it builds the
 * entity from the first Address, caches it unless PrivacyConfig is enabled, and notifies
 * listeners. Each notification uploads the trace map and drains the registered listeners, so each
 * registration receives at most one result.
 */
package com.platform.usercenter.diff.oversea;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.app.AppContext;
import com.jalrovik.location.LocationCompleteListener;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.privacy.PrivacyConfig;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.thread.MainThreadHandler;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.support.location.IUcLocation;
import com.platform.usercenter.support.location.LocationInfoEntity;
import com.platform.usercenter.trace.rumtime.AutoTrace;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@Route(path = "/location/location_position")
public class UcLocationUtil implements IUcLocation {


    /**
     * Listeners are held softly, so one cleared under memory pressure is skipped silently. The set
     * is emptied on every notification, so callers must register again for each request.
     */
    private Set<SoftReference<LocationCompleteListener>> locationCallbacks = new HashSet<>();

    /**
     * Stays null until init succeeds with permission; requestLocationFromProvider does nothing
     * while it is null.
     */
    private LocationManager locationManager;
    private UcLocationListener locationListener;

    /**
     * compareAndSet in init makes initLocationManager run once, even if init is called repeatedly
     * or from several threads.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Collects outcome keys for one attempt ("success", "error", "operate1", "result").
     * startLocationIfNeed replaces it with a fresh map, and recordTrace uploads it.
     */
    private Map<String, String> traceParams = new ConcurrentHashMap<>(0);

    /**
     * Static, with only a weak reference to the outer object, so the registration held by
     * LocationManager does not keep UcLocationUtil reachable.
     */
    private static class UcLocationListener implements LocationListener {

        final WeakReference<UcLocationUtil> util;

        public UcLocationListener(UcLocationUtil util) {
            this.util = new WeakReference<>(util);
        }

        @Override
        public void onLocationChanged(@NonNull final Location location) {

            // If the outer object has been collected there is nothing to notify, so the fix is
            // dropped.
            if (location == null || util.get() == null) {
                return;
            }
            util.get().traceParams.put("result1", "onLocationChanged");

            final UcLocationUtil locationUtil = util.get();
            if (locationUtil != null && locationUtil.locationManager != null) {
                // Unregisters before checking for listeners, so updates stop even when nobody is
                // waiting.
                locationUtil.locationManager.removeUpdates(this);
            }
            // With no listeners the geocoding is skipped, and the fix is neither cached nor traced
            // as a result.
            if (locationUtil == null || locationUtil.locationCallbacks == null || locationUtil.locationCallbacks.isEmpty()) {
                return;
            }

            MainThreadHandler.runInBackground(new Runnable() {
                @Override
                public void run() {

                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    Geocoder geocoder = new Geocoder(AppContext.context);
                    List<Address> addresses = null;
                    try {
                        // Geocoding runs on a worker thread here; the result is handed to a later
                        // main-thread post.
                        addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        // An empty list or null first entry posts a null result to the main thread
                        // and returns, so handleAddresses is not reached on this path.
                        if (CollectionUtils.isEmpty(addresses) || addresses.get(0) == null) {
                            Logger2.e("UcLocationUtil", "addresses is empty");
                            util.get().traceParams.put("error", "addresses is empty");
                            util.get().traceParams.put("success", "false");
                            MainThreadHandler.getHandler().post(() -> locationUtil.notifyLocationComplete(null));
                            return;
                        }
                    } catch (IOException e) {
                        // After an IOException, addresses stays null and is still posted.
                        // handleAddresses then reports a null result tagged "geocoder failed".
                        Logger2.e("UcLocationUtil", e);
                    }

                    final List<Address> finalAddresses = addresses;
                    // Posting to the main thread makes notifyLocationComplete and every listener
                    // callback run there.
                    MainThreadHandler.getHandler().post(() -> handleAddresses(finalAddresses, locationUtil));
                }

                // Only the first Address is used. Its fields are mapped into the entity, traced as
                // " location onReceiveLocation" followed by the entity's JSON, cached, and then
                // delivered.
                private void handleAddresses(List<Address> addresses, UcLocationUtil util) {

                    if (CollectionUtils.isEmpty(addresses) || addresses.get(0) == null) {
                        util.traceParams.put("error", "geocoder failed");
                        util.traceParams.put("success", "false");
                        util.notifyLocationComplete(null);
                        return;
                    }

                    Address address = addresses.get(0);
                    LocationInfoEntity locationInfoEntity = new LocationInfoEntity();

                    fillEntityFromAddress(locationInfoEntity, address);

                    StringBuffer refresResult = new StringBuffer();
                    refresResult.append(" location ");

                    refresResult.append("onReceiveLocation" + JsonUtils.toJson
                            (locationInfoEntity));
                    util.traceParams.put("result", refresResult.toString());
                    util.traceParams.put("success", "true");
                    Logger2.w("UcLocationUtil", "onLocationChanged success");
                    // Cached before notifying, so a startLocationIfNeed call within the next hour
                    // can be answered from storage.
                    util.saveLocation(AppContext.context, locationInfoEntity);
                    util.notifyLocationComplete(locationInfoEntity);
                }
            });
        }

        /**
         * The field mapping is not one-to-one by name: city comes from the sub-admin area,
         * province from the admin area, city code from the postal code, and district from the
         * thoroughfare.
         */
        private void fillEntityFromAddress(LocationInfoEntity locationInfoEntity,
                                           Address address) {
            locationInfoEntity.setLatitude(address.getLatitude());
            locationInfoEntity.setLongitude(address.getLongitude());
            locationInfoEntity.setCity(address.getSubAdminArea());
            locationInfoEntity.setProvice(address.getAdminArea());

            locationInfoEntity.setAddress(address.getAddressLine(0));
            locationInfoEntity.setCityCode(address.getPostalCode());
            locationInfoEntity.setCountry(address.getCountryName());

            locationInfoEntity.setCountryCode(address.getCountryCode());
            locationInfoEntity.setDistrict(address.getThoroughfare());
        }


        /**
         * A disabled provider ends the attempt with a null result, using the same "no loc
         * permission" error tag as a missing permission.
         */
        @Override
        public void onProviderDisabled(@NonNull String provider) {
            Logger2.w("UcLocationUtil", "onProviderDisabled");
            if (util == null || util.get() == null) {
                return;
            }
            UcLocationUtil util = this.util.get();
            if (util == null) {
                return;
            }
            util.traceParams.put("error", "no loc permission");
            util.traceParams.put("success", "false");
            util.notifyLocationComplete(null);
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            Logger2.i("UcLocationUtil", "onProviderEnabled");
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            Logger2.i("UcLocationUtil", "onStatusChanged");
        }
    }


    /**
     * 初始化位置管理
     */
    private void initLocationManager(Context context) {
        // Falls back to the application context when none is given.
        locationManager = (LocationManager) (context != null ? context : AppContext.context).getSystemService(Context.LOCATION_SERVICE);
        locationListener = new UcLocationListener(this);

    }

    @Override
    public void init(Context context) {
        //检查是否拥有定位权限，如果权限没有，不进行初始化管理
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            Logger2.i("UcLocationUtil", "no location permission no init return");
            return;
        }

        // When permission is missing the flag stays false, so a later call can still initialize
        // once permission is granted.
        if (initialized.compareAndSet(false, true)) {
            initLocationManager(context);
        }

    }

    @Override
    public void setLocationCompleteListener(LocationCompleteListener callback) {
        // SoftReference does not override equals, so registering the same listener twice adds two
        // entries, and it is called twice on the next notification.
        SoftReference<LocationCompleteListener> softReference = new SoftReference<>(callback);
        locationCallbacks.add(softReference);
    }


    /**
     * Uploads the trace first. It then copies the listener set and clears the original before
     * calling anyone, so a listener registered during a callback waits for the next result. A null
     * infoEntity means failure.
     */
    private void notifyLocationComplete(LocationInfoEntity infoEntity) {
        recordTrace();
        if (locationCallbacks == null) {
            return;
        }
        Logger2.d("UcLocationUtil", "onLocComplete callback size: " + locationCallbacks.size());
        Set<SoftReference<LocationCompleteListener>> callbacks = new HashSet<>(locationCallbacks);
        locationCallbacks.clear();
        for (Iterator<SoftReference<LocationCompleteListener>> it = callbacks.iterator(); it.hasNext(); ) {
            SoftReference<LocationCompleteListener> s = it.next();
            if (s != null) {
                LocationCompleteListener listener = s.get();
                Logger2.d("UcLocationUtil", "onLocComplete listener " + listener);
                if (listener != null) {
                    listener.onLocationComplete(infoEntity);
                }
            }
            it.remove();
        }

    }


    @Override
    public void stopLocation() {

    }

    /**
     * Defaults to an empty string, which startLocationIfNeed treats as no cached location.
     */
    private String getLastLocationInfo(Context context) {
        return (String) BsSpHelper.getSpValue(context, "last_location_info", "", String.class);
    }

    private void saveLocation(Context context, LocationInfoEntity infoEntity) {
        // When PrivacyConfig is enabled nothing is stored, so each startLocationIfNeed misses the
        // cache and requests a fresh fix.
        if (!PrivacyConfig.getInstance().isEnabled()) {
            saveLocationTime(context, System.currentTimeMillis());
            saveLocationInfo(context, JsonUtils.toJson(infoEntity));
        }
    }

    private long getLastLocationTime(Context context) {
        // The default of 0 makes the elapsed time equal to the current epoch milliseconds, far
        // above one hour, so the first run never uses the cache.
        return (long) BsSpHelper.getSpValue(context, "last_location_time", 0L, long.class);

    }

    private void saveLocationTime(Context context, long time) {
        BsSpHelper.setSpValue(context, "last_location_time", time);
    }

    private void saveLocationInfo(Context context, String locationInfo) {
        BsSpHelper.setSpValue(context, "last_location_info", locationInfo);
    }


    /**
     * The lint check is suppressed because requestLocation checks ACCESS_COARSE_LOCATION before
     * calling this.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationFromProvider() {
        // Without a LocationManager (init never succeeded) no updates are requested and no
        // listener is called from here.
        if (locationManager == null) {
            return;
        }

        // Chooses the first available provider in this order: network, then GPS, then passive.
        // Updates come every 5000 ms with no minimum distance, and they are removed after the first update.
        if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
            Logger2.d("UcLocationUtil", "NETWORK方法执行。。。。。。。。");
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, locationListener);
        } else if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
            Logger2.d("UcLocationUtil", "GPS_PROVIDER执行。。。。。。。。");
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, locationListener);
        } else if (locationManager.getProvider(LocationManager.PASSIVE_PROVIDER) != null) {
            Logger2.d("UcLocationUtil", "PASSIVE方法执行。。。。。。。。");
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 5000, 0, locationListener);
        }
    }


    //埋点
    private void recordTrace() {
        // my_action is set outside the try, but upload failures are logged and swallowed, so
        // notification continues regardless.
        traceParams.put("my_action", "oversea_loc");
        try {
            traceParams.put("log_tag", "106");
            traceParams.put("event_id", "record");
            AutoTrace.Companion.getInstance().upload(traceParams);
        } catch (Exception e) {
            Logger2.e("UcLocationUtil", e);
        }
    }

    /**
     * 发起位置请求，异步返回
     */
    public void requestLocation(Context context) {
        // On missing permission this only records failure keys and returns; listeners are not
        // called from this method.
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            Logger2.i("UcLocationUtil", "no location permission return");
            traceParams.put("error", "no loc permission");
            traceParams.put("success", "false");
            return;
        }
        requestLocationFromProvider();
    }

    //检查是否需要启动定位
    public void startLocationIfNeed(Context context) {
        // A new map per attempt keeps keys from a previous run out of this run's upload.
        traceParams = new ConcurrentHashMap<>(0);
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            Logger2.i("UcLocationUtil", "no location permission return");
            traceParams.put("error", "no loc permission");
            traceParams.put("success", "false");
            // Without permission, waiting listeners get a null result immediately.
            notifyLocationComplete(null);
            return;
        }
        if (!initialized.get()) {
            // init re-checks permission itself; here it only runs when the manager has not been
            // created yet.
            init(context);
        }
        long lastLocationTime = getLastLocationTime(context);
        long currentTime = System.currentTimeMillis();
        long relof = currentTime - lastLocationTime;
        String lastLocationInfo = getLastLocationInfo(context);
        // The window is 60*60*1000 = 3,600,000 ms, inclusive. For example, info saved 30 minutes
        // ago gives relof 1,800,000, which is ≤ 3,600,000, so the cached JSON is parsed.
        if (relof <= 60 * 60 * 1000 && !TextUtils.isEmpty(lastLocationInfo)) {
            LocationInfoEntity infoEntity = LocationInfoEntity.parseFromJson(lastLocationInfo);
            // A cached entry that fails to parse or is not available falls through to a fresh
            // request tagged "startLocation2". An entry older than one hour, or an empty one, is
            // tagged "startLocation1".
            if (infoEntity != null && infoEntity.isAvailable()) {
                traceParams.put("operate1", "use cache loc");
                traceParams.put("success", "true");
                notifyLocationComplete(infoEntity);
                return;
            }
            traceParams.put("operate1", "startLocation2");
        } else {
            traceParams.put("operate1", "startLocation1");
        }
        requestLocation(context);
    }
}
