/*
 * Query parameters live in a TreeMap, so they are iterated in key order and the signed string and
 * the URL share one canonical query. The constructor fixes the account and call parameters.
 * authorize adds the signing fields and the Signature, so getUrl has to be called after authorize
 * for the URL to carry them.
 */
package com.valmeria.beautifulweather.tts;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The token service's CreateToken request: a GET of the domain's root whose query carries the
 * access key id and the call's parameters, signed by authorize (HMAC-SHA1 with the key secret over
 * the method, the path and the sorted, percent-encoded query).
 */
public class HttpRequest {
    private static final String METHOD = "GET";
    private static final String PATH = "/";

    private final String accessKeySecret;
    private final String domain;
    private final Map<String, String> queryParams = new TreeMap<>();

    public HttpRequest(String accessKeyId, String accessKeySecret, String domain, String regionId, String version) {
        this.accessKeySecret = accessKeySecret;
        this.domain = domain;
        queryParams.put("AccessKeyId", accessKeyId);
        queryParams.put("Action", "CreateToken");
        queryParams.put("Format", "JSON");
        queryParams.put("RegionId", regionId);
        queryParams.put("Version", version);
    }

    /** Stamps the request (time, nonce) and adds its Signature. */
    public void authorize() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Dropping an earlier Signature keeps it out of the string being signed, so authorize can
        // run again on the same request.
        queryParams.remove("Signature");
        queryParams.put("SignatureMethod", "HMAC-SHA1");
        queryParams.put("SignatureVersion", "1.0");
        // A fresh nonce and the current UTC second make each signature differ.
        queryParams.put("SignatureNonce", UUID.randomUUID().toString());
        queryParams.put("Timestamp", iso.format(new Date()));
        // The query is encoded twice, once per key and value in canonicalQuery and once as a
        // whole, so each '&' and '=' inside it becomes %26 and %3D.
        String stringToSign = METHOD + "&" + percentEncode(PATH) + "&" + percentEncode(canonicalQuery());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((accessKeySecret + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] signature = mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8));
            queryParams.put("Signature", Base64.encodeToString(signature, Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException("cannot sign the request", e);
        }
    }

    public String getMethod() {
        return METHOD;
    }

    /** The service's address with the query, e.g. https://domain/?AccessKeyId=..&Action=CreateToken.. */
    public String getUrl() {
        // Built by the same canonicalQuery as the signature, so the sent parameters match the
        // signed ones.
        return "https://" + domain + PATH + "?" + canonicalQuery();
    }

    private String canonicalQuery() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(percentEncode(param.getKey())).append('=').append(percentEncode(param.getValue()));
        }
        return query.toString();
    }

    private static String percentEncode(String value) {
        try {
            // URLEncoder uses form encoding, and the replacements change three of its results: a
            // space becomes %20 instead of +, '*' becomes %2A, and '~' stays as is; "a b*~"
            // becomes a%20b%2A~.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
