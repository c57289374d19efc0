/*
 * Implements java.net.CookieStore with an in-memory map from host to cookies, mirrored into a
 * private SharedPreferences file so cookies outlive the process. The file holds two kinds of
 * entries: one per host whose value is the comma-joined list of its cookie keys, and one per
 * cookie under cookie_ plus its key holding the Base64 of a serialized SerializableHttpCookie. The
 * constructor rebuilds the map from these entries, add and remove update the map and the file
 * together, and every public method is synchronized on the store.
 */
package com.rentato.qianbaobusinessnew.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rentato.qianbaobusinessnew.tool.CryptTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 持久化 Cookie：按 host 保存在 SharedPreferences 中，进程重启后仍可用
 */
public class PersistentCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private static final String COOKIE_NAME_PREFIX = "cookie_";
    /**
     * Maps host to (cookieKey to cookie). The host comes from the request URI, not from the
     * cookie's domain.
     */
    private final Map<String, Map<String, HttpCookie>> cookies = new HashMap<>();
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            // Keys carrying the prefix are cookie bodies; every other key is a host index and is
            // read here.
            if (entry.getKey().startsWith(COOKIE_NAME_PREFIX)) {
                continue;
            }
            Map<String, HttpCookie> hostCookies = new HashMap<>();
            for (String name : TextUtils.split((String) entry.getValue(), ",")) {
                // A missing or undecodable body yields null, and that cookie is left out of the
                // rebuilt map.
                HttpCookie cookie = decodeCookie(cookiePrefs.getString(COOKIE_NAME_PREFIX + name, null));
                if (cookie != null) {
                    hostCookies.put(name, cookie);
                }
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        // An expired cookie deletes any stored cookie with the same key instead of being saved.
        if (cookie.hasExpired()) {
            remove(uri, cookie);
            return;
        }
        String host = uri.getHost();
        String name = cookieKey(uri, cookie);
        if (!cookies.containsKey(host)) {
            cookies.put(host, new HashMap<String, HttpCookie>());
        }
        cookies.get(host).put(name, cookie);
        // The host index is rewritten with the whole key set each time so it matches the map;
        // apply writes to disk asynchronously.
        cookiePrefs.edit()
                .putString(host, TextUtils.join(",", cookies.get(host).keySet()))
                .putString(COOKIE_NAME_PREFIX + name, encodeCookie(new SerializableHttpCookie(cookie)))
                .apply();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> list = new ArrayList<>();
        // Only an exact host match is consulted; cookies stored under a parent domain are not
        // returned.
        Map<String, HttpCookie> hostCookies = cookies.get(uri.getHost());
        if (hostCookies != null) {
            for (HttpCookie cookie : hostCookies.values()) {
                // Expired cookies are filtered out here but stay stored until removed.
                if (!cookie.hasExpired()) {
                    list.add(cookie);
                }
            }
        }
        return list;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> list = new ArrayList<>();
        for (Map<String, HttpCookie> hostCookies : cookies.values()) {
            list.addAll(hostCookies.values());
        }
        return list;
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> list = new ArrayList<>();
        for (String host : cookies.keySet()) {
            // Each host is rebuilt as an http URI, because only the host name is kept.
            list.add(URI.create("http://" + host));
        }
        return list;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        String host = uri.getHost();
        String name = cookieKey(uri, cookie);
        if (cookies.containsKey(host) && cookies.get(host).remove(name) != null) {
            // When the last cookie of a host goes, its index entry remains with an empty value.
            cookiePrefs.edit()
                    .putString(host, TextUtils.join(",", cookies.get(host).keySet()))
                    .remove(COOKIE_NAME_PREFIX + name)
                    .apply();
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean removeAll() {
        // Clears the whole preferences file, host indexes and cookie bodies alike.
        cookiePrefs.edit().clear().apply();
        cookies.clear();
        return true;
    }

    private String cookieKey(URI uri, HttpCookie cookie) {
        // Example: host a.com with cookie SID on path / gives the key a.com|SID|/.
        return uri.getHost() + "|" + cookie.getName() + "|" + cookie.getPath();
    }

    private String encodeCookie(SerializableHttpCookie cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
            outputStream.close();
        } catch (IOException e) {
            return null;
        }
        // Returns null when serialization fails.
        return CryptTool.Base64.encodeBase64(os.toByteArray());
    }

    private HttpCookie decodeCookie(String cookieString) {
        if (cookieString == null) {
            return null;
        }
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(
                    new ByteArrayInputStream(CryptTool.Base64.decodeBase64(cookieString.getBytes())));
            return ((SerializableHttpCookie) objectInputStream.readObject()).getCookie();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
