/*
 * Declares an empty Activity that adds nothing to the platform defaults.
 */
package com.telsalia.horse.game;

import android.app.Activity;

public class GameRogueActivity extends Activity {
}
