/*
 * Holds the fields of an Apache Cookie so that cookies can go through Java serialization.
 * getCookie builds a new BasicClientCookie from them, and attributes such as version or secure
 * flag are not carried over.
 */
package com.renvodor.app.instagram;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable copy of a cookie (name, value, domain, path, expiry) for DeviceTools.
 */
public class SerializableCookie implements Serializable {
    /**
     * Fixed so that stored cookies still deserialize after this class is recompiled, as long as
     * its fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String value;
    private String domain;
    private String path;
    private Date expiry;

    public SerializableCookie(Cookie cookie) {
        name = cookie.getName();
        value = cookie.getValue();
        domain = cookie.getDomain();
        path = cookie.getPath();
        expiry = cookie.getExpiryDate();
    }

    public Cookie getCookie() {
        BasicClientCookie cookie = new BasicClientCookie(name, value);
        cookie.setDomain(domain);
        cookie.setPath(path);
        // A null expiry yields a cookie with no expiry date.
        cookie.setExpiryDate(expiry);
        return cookie;
    }
}
