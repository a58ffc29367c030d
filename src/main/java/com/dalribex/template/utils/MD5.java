/*
 * Signs a request by MD5-hashing the path and the map's current entries. Callers must put the
 * token into the map only after every param it should cover.
 */
package com.dalribex.template.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import commonlibrary.volley.RequestMap;

/**
 * 请求签名：MD5(去掉开头 "/" 的路径 + "?" + 已放入的参数 k1=v1&k2=v2...)，小写十六进制
 */
public class MD5 {

    public static String getToken(String path, RequestMap map) {
        // For example, path "/order/getOrderDetail" with orderId=7 hashes the string
        // "order/getOrderDetail?orderId=7".
        StringBuilder sb = new StringBuilder(path.startsWith("/") ? path.substring(1) : path).append('?');
        String sep = "";
        // Entries are joined in the map's own iteration order, and a null value is written as an
        // empty string.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(sep).append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            sep = "&";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros, so the result is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
