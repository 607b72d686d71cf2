/*
 * Two callbacks: one takes Lottie key-path segment details with an index, the other takes a
 * presenter and a value.
 */
package com.jalrovik.glyph;

import com.airbnb.lottie.model.KeyPath;
import com.jalrovik.shared.AuthPresenter;

import java.util.ArrayList;

public interface GlyphCallback {
    void onGlyphSegment(KeyPath node, int index, ArrayList list, KeyPath currentNode);

    void onResult(AuthPresenter contentPresenter, Object value);
}
