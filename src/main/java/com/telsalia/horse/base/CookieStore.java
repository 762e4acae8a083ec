/*
 * Implements OkHttp's cookie jar with one in-memory cookie list per host, falling back to cookies
 * stored as text in SharedPreferences when memory has none for that host. Responses merge into
 * memory only. setCookieStore must be called to write a host's current list to storage, and the
 * persistor's removeAll wipes both. The single store comes from getInstance, and the jar methods
 * and removeAll all lock on it.
 */
package com.telsalia.horse.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp 的 Cookie：按域名保存在内存，setCookieStore 后写入 SharedPreferences，下次启动仍可用
 */
public class CookieStore implements CookieJar {

    private static CookieStore instance;

    private final Map<String, List<Cookie>> cookies = new HashMap<>();
    private final CookiePersistor persistor;

    private CookieStore(Context context) {
        persistor = new CookiePersistor(context.getSharedPreferences("cookie_Prefs", Context.MODE_PRIVATE));
    }

    public static CookieStore getInstance(Context context) {
        if (instance == null) {
            instance = new CookieStore(context);
        }
        return instance;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        // Keeps each existing cookie whose name is not in the response, then appends the response
        // cookies. Stored a=1, b=2 plus a response with b=3 becomes a=1, b=3. The key is the host
        // alone, so path and domain are ignored.
        List<Cookie> saved = new ArrayList<>();
        for (Cookie cookie : loadForRequest(url)) {
            boolean replaced = false;
            for (Cookie c : list) {
                replaced |= c.name().equals(cookie.name());
            }
            if (!replaced) saved.add(cookie);
        }
        saved.addAll(list);
        cookies.put(url.host(), saved);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = cookies.get(url.host());
        // Persisted cookies are reparsed on every call until a response for that host fills
        // memory, because they are never put into the map.
        return list != null ? list : persistor.getCookies(url.host());
    }

    public CookiePersistor getCookieStore() {
        return persistor;
    }

    //保存该地址域名的 Cookie
    public void setCookieStore(HttpUrl url) {
        persistor.save(url.host(), loadForRequest(url));
    }

    public class CookiePersistor {
        private final SharedPreferences prefs;

        CookiePersistor(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public List<Cookie> getCookies(String host) {
            List<Cookie> list = new ArrayList<>();
            // Gives Cookie.parse a URL for the host so its domain checks pass. Lines that fail to
            // parse or have expired are dropped.
            HttpUrl url = HttpUrl.get("http://" + host + "/");
            for (String line : prefs.getString(host, "").split("\n")) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) list.add(cookie);
            }
            return list;
        }

        void save(String host, List<Cookie> list) {
            StringBuilder builder = new StringBuilder();
            for (Cookie cookie : list) {
                // Each cookie is stored in its Set-Cookie text form, one per line, which
                // getCookies parses back. apply writes asynchronously.
                builder.append(cookie).append("\n");
            }
            prefs.edit().putString(host, builder.toString()).apply();
        }

        //清空全部 Cookie（内存和已保存的）
        public void removeAll() {
            // Locks the outer store, the same monitor the synchronized jar methods use.
            synchronized (CookieStore.this) { cookies.clear(); }
            prefs.edit().clear().apply();
        }
    }
}
