// Stand-in for Kalle (com.yanzhenjie.kalle): keeps cookies in memory per host.
package com.yanzhenjie.kalle.cookie;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie store for the OkHttp client: saved cookies go back with later requests that match them.
 */
public class DBCookieStore implements CookieJar {

    private final Map<String, Cookie> cookies = new HashMap<>();

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) cookies.put(cookie.domain() + cookie.path() + ";" + cookie.name(), cookie);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            if (cookie.expiresAt() >= System.currentTimeMillis() && cookie.matches(url)) result.add(cookie);
        }
        return result;
    }

    public static class Builder {
        public DBCookieStore build() {
            return new DBCookieStore();
        }
    }
}
