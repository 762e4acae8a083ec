package com.telsalia.base.tools;

public class Config {
    /**
     * Base of every NetApi path, so it ends with "/".
     */
    public static final String HOST = "https://app.example/";
    /**
     * Which app this is, sent as "entry" (A's welcome screen sends "store"); compared with "task".
     */
    public static final String APP_ENTRY = "store";
    /**
     * XianWan game-wall app id and key.
     */
    public static final String GAME_XW_ID = "YOUR_XW_APP_ID";
    public static final String GAME_XW_KEY = "YOUR_XW_APP_KEY";
}
