package com.platform.account.open;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Account switch screen opened from the game center; after a successful login the game is started
 * again, after a failed one the screen closes.
 */
public abstract class GameCenterSwitchActivity extends AppCompatActivity {

    public abstract void startGame();
}
