/*
 * RecognizeCallback that judges an IPv4 hit by splitting its text on dots and checking the first
 * two parts; text with fewer than four parts is always kept.
 */
package com.oblefen.ssdk.recognize;

import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.recognize.regex.RecognizeCallback;

/**
 * Keeps a matched IPv4 address unless it lies in a private range (10/8, 172.16/12, 192.168/16).
 */
public class Ipv4RecognizeCallback implements RecognizeCallback {

    @Override
    public boolean recognizeCallback(MatchedText matchedText, String origin) {
        String textString = matchedText.getText();
        String[] detailString = textString.split("\\.");
        if (detailString != null && detailString.length > 3) {
            if (Integer.parseInt(detailString[0]) == 10) {
                return false;
            }
            int detail1 = Integer.parseInt(detailString[1]);
            if (Integer.parseInt(detailString[0]) == 172) {
                if (detail1 >= 16 && detail1 <= 31) {
                    return false;
                }
            }
            if (Integer.parseInt(detailString[0]) == 192 && detail1 == 168) {
                return false;
            }
        }

        return true;
    }
}
