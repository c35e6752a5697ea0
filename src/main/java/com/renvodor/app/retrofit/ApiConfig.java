/*
 * Holds the user agent and the base URLs that ApiProvider and the services read; the fields are
 * public, static and not final, so any code can repoint them before an interface is built.
 */
package com.renvodor.app.retrofit;

/**
 * Base addresses of the two servers. Runs and tests point both at the local stub servers.
 */
public class ApiConfig {
    /**
     * Every service in these files sends this string as its User-Agent header.
     */
    public static String userAgent = "Instagram 10.26.0 Android (23/6.0.1; 480dpi; 1080x1920; samsung; SM-G920F; zeroflte; samsungexynos7420; en_US)";
    // network's private API, ends with "/"
    public static String apiUrl = "https://i.instagram-like.example/api/v1/";
    // maker's server, ends with "/"
    public static String serviceUrl = "http://service.example/api/";
    // host of the arts logos ("~/..." paths), no trailing "/"
    public static String photoUrl = "http://api.photoapp.example";
}
