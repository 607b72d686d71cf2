package com.oblefen.ssdk.recognize;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblefen.ssdk.entity.MatchedText;

import org.junit.Test;

/**
 * The IPv4 recognise callback drops private addresses; recognisers remove a match when the
 * callback returns false (WrapRegexRecognizer).
 */
public class Ipv4RecognizeCallbackTest {

    private static boolean kept(String ip) {
        MatchedText text = new MatchedText();
        text.setText(ip);
        return new Ipv4RecognizeCallback().recognizeCallback(text, "host " + ip);
    }

    @Test
    public void privateAddressesAreDropped() {
        assertFalse(kept("10.1.2.3"));
        assertFalse(kept("172.20.0.1"));
        assertFalse(kept("192.168.1.1"));
    }

    @Test
    public void publicAddressesAreKept() {
        assertTrue(kept("8.8.8.8"));
        assertTrue(kept("172.32.0.1"));
    }
}
