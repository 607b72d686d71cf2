/*
 * Describes an IO route as an integer manufacturer code plus a list of address strings.
 */
package com.heytap.cloudkit.libcommon.netrequest.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CloudIORoute {
    private int manufacturer;
    /**
     * The list starts empty, so an instance built without address data returns a non-null list.
     * getAddress hands out this live list, so changes a caller makes to it change the route.
     */
    private List<String> address = new ArrayList<>();

    public List<String> getAddress() {
        return address;
    }

    public int getManufacturer() {
        return manufacturer;
    }

    @Override
    public String toString() {
        return "CloudIORoute{" +
                "manufacturer=" + manufacturer +
                ", address=" + address +
                '}';
    }
}
