package com.vip;

/**
 * Stands in for the VIP SDK's collector of web preload statistics (how many page resources came
 * from the preload cache). The stand-in SDK collects none, so report() has nothing to send.
 */
public class PreloadResStatistic {

    public void report() {
    }
}
