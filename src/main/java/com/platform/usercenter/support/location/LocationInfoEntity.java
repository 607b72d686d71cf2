/*
 * Holds one located position and the address resolved for it, in the form kept as JSON. Gson
 * writes the fields under their own names, and parseFromJson turns such text back into an entity,
 * or null when it cannot. Missing JSON fields keep their defaults, so an entity read from text
 * without coordinates holds 0,0, which isAvailable rejects.
 */
package com.platform.usercenter.support.location;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * A located position: coordinates (with their type, accuracy radius and direction) and the
 * address resolved for them. It is stored as JSON with these field names and read back with
 * {@link #parseFromJson(String)}.
 */
@Keep
public class LocationInfoEntity {
    private static final String TAG = "LocationInfoEntity";

    /**
     * Field names are the JSON keys, provice included, so renaming one means text saved earlier no
     * longer fills that field.
     */
    private double latitude;
    private double longitude;
    private String coorType;
    private float radius;
    private float direction;
    private String address;
    private String country;
    private String countryCode;
    private String provice;
    private String city;
    private String cityCode;
    private String district;
    private String adCode;

    /**
     * Gson uses this no-arg constructor when it builds an entity from JSON.
     */
    public LocationInfoEntity() {
    }

    /**
     * The entity saved as json, or null when the text is empty or not such json.
     */
    public static LocationInfoEntity parseFromJson(String json) {
        // Null and empty text both give null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON throws and is caught below, and text that is only the JSON literal
            // null also yields null. Unknown keys are ignored, and missing ones leave the field at
            // its default.
            return new Gson().fromJson(json, LocationInfoEntity.class);
        } catch (Exception e) {
            Log.e(TAG, "parseFromJson error: " + e.getMessage());
            return null;
        }
    }

    /**
     * True when the entity holds a real position: valid coordinates other than 0,0.
     */
    public boolean isAvailable() {
        // NaN fails every comparison, so a NaN coordinate makes inRange false.
        boolean inRange = latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
        // 0,0 is what an unfilled entity holds, so it counts as no position. Example: 39.9, 116.4
        // gives true, while 0, 0 and 95, 10 both give false.
        return inRange && !(latitude == 0d && longitude == 0d);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    @Override
    public String toString() {
        // Only the region fields are printed; coordinates, address and codes are left out.
        return "LocationInfoEntity{country='" + country + "', provice='" + provice + "', city='" + city
                + "', district='" + district + "'}";
    }
}
