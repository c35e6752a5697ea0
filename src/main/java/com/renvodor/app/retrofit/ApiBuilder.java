/*
 * Turns a JSON string into the form body that the network's write endpoints take, then wraps that
 * text as an OkHttp request body; every service below calls queryBuilder and then requestBuilder.
 */
package com.renvodor.app.retrofit;

import com.renvodor.app.instagram.Hashing;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the signed form body the network's private API takes: signed_body=<hmac>.<json>.
 */
public class ApiBuilder {
    private static final String SIG_KEY = "d6f1a3e0b5c2479e8a1f0c3b7e2d9a64";

    public static String queryBuilder(String json) {
        // For json {"a":1} the result is ig_sig_key_version=4&signed_body=<HMAC of the raw
        // json>.<url-encoded json>; the signature covers the unencoded text, and only the copy
        // after the dot is encoded.
        return "ig_sig_key_version=4&signed_body=" + Hashing.hmacSha256(json, SIG_KEY) + "." + Hashing.urlEncode(json);
    }

    public static RequestBody requestBuilder(String data) {
        // The text from queryBuilder is sent as it is, labelled as a UTF-8 form body.
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8"), data);
    }
}
