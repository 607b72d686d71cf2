/*
 * Declares two callbacks: one for a glyph node segment with its index and list, one for a value
 * with an AuthPresenter.
 */
package com.jalrovik.glyph;

import com.jalrovik.presenter.AuthPresenter;

import java.util.ArrayList;

public interface GlyphCallback {
    void onGlyphSegment(GlyphNode node, int index, ArrayList list, GlyphNode currentNode);

    void onResult(AuthPresenter contentPresenter, Object value);
}
