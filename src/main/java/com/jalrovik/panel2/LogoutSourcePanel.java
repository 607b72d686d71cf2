/*
 * Empty BasePanel subclass that takes all its behavior from BasePanel.
 */
package com.jalrovik.panel2;

import com.jalrovik.panel.BasePanel;

public final class LogoutSourcePanel extends BasePanel {
}
