/*
 * Captures the application-wide context from AppContext once, at construction, and exposes it as a
 * final field.
 */
package com.jalrovik.dialog3;

import android.content.Context;

import com.jalrovik.app.AppContext;

/**
 * 持有应用全局上下文
 */
public final class ContextHolder {
    
    public final Context context;
    
    public ContextHolder() {
        this.context = AppContext.context;
    }
}
