/*
 * Static helpers for building requests: Gson JSON serialization, an HMAC-SHA256 signature rendered
 * as lowercase hex, URL encoding and emptiness checks. It also has getters that return fixed
 * endpoint addresses and action query strings. hmacSha256 relies on toHex for its output format.
 */
package com.renvodor.app.instagram;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Hashing {
    /**
     * Builds a new Gson on each call. With default settings, null fields are left out of the
     * output.
     */
    public static String toJson2(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * The token's bytes, in the platform charset, become the HMAC key, and the whole message is
     * hashed. The 32-byte MAC comes back as 64 hex characters, or null if any step throws, so
     * callers must check for null.
     */
    public static String hmacSha256(String fullStringToHash, String token) {
        String sha256_HMAC = null;
        try {
            String SECRET_KEY = token;
            String SECRET_KEY_ALGORITHM = "HmacSHA256";
            SecretKeySpec keySpec = new SecretKeySpec(
                    SECRET_KEY.getBytes(),
                    SECRET_KEY_ALGORITHM);

            Mac mac = Mac.getInstance(keySpec.getAlgorithm());
            mac.init(keySpec);

            byte[] result = mac.doFinal(fullStringToHash.getBytes());
            sha256_HMAC = toHex(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha256_HMAC;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        Formatter formatter = new Formatter(sb);
        for (byte b : bytes) {
            // For a Byte argument %x prints the unsigned value, so -1 becomes "ff" and 10 becomes
            // "0a", always two characters per byte.
            formatter.format("%02x", b);
        }

        return sb.toString();
    }

    public static boolean isNullOrEmpty(String str) {
        return (str == null || str.equals(""));
    }

    /**
     * Encodes as form data in UTF-8, so a space becomes "+". If encoding fails, the input is
     * returned unchanged.
     */
    public static String urlEncode(String str) {
        String encodedString = str;
        try {
            encodedString = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedString;
    }
    /**
     * Returns a fixed endpoint address, and the getters below follow the same pattern.
     */
    public static String cc(){
        String hostname =  "http://service.example/api/install.aspx";
        return hostname;
    }
    public static String dd(){
        String hostname =  "http://service.example/api/settings.aspx";
        return hostname;
    }
    public static String ff(){
        String hostname =  "http://service.example/api/contact.aspx";
        return hostname;
    }
    public static String gg(){
        String hostname =  "http://service.example/api/arts.aspx";
        return hostname;
    }
    public static String ii(){
        String hostname =  "http://service.example/api/users.aspx";
        return hostname;
    }
    public static String shoplist(){
        String hostname =  "http://service.example/api/shoplist.aspx";
        return hostname;
    }
    /**
     * Returns a bare query parameter pair, with no leading "?" or "&".
     */
    public static String hh(){

        String action = "act=get";
        return action;
    }
    public static String ee(){

        String action = "act=getVersion";
        return action;
    }

}
