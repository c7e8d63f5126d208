/*
 * Fetches and caches the OAuth access token that every service call sends. The first getAuth call,
 * and any call after expiry, posts the client-credentials request through HttpClient.address, so
 * the host override applies here too. The token is then stored with its end time, and calls in
 * between return the stored token. The method is synchronized, so service threads that need a
 * token at the same moment wait for one fetch instead of each fetching.
 */
package app.core.util;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The face service's access token (OAuth client credentials; the key and secret come from the
 * configuration, "faceApiKey" and "faceSecretKey"), kept until it expires.
 */
public class AuthUtils {

    private static String token;
    /**
     * Epoch milliseconds after which the token is fetched again. It is 0 until the first fetch
     * succeeds.
     */
    private static long expiresAt;

    /** The token, or null when the service gives none. */
    public static synchronized String getAuth() {
        if (token != null && System.currentTimeMillis() < expiresAt) {
            return token;
        }
        try {
            String url = "https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id="
                    + URLEncoder.encode(BFYConfig.getOtherParamsForKey("faceApiKey", ""), "UTF-8")
                    + "&client_secret=" + URLEncoder.encode(BFYConfig.getOtherParamsForKey("faceSecretKey", ""), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpClient.address(url)).openConnection();
            connection.setRequestMethod("POST");
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                in.transferTo(answer);
                JsonObject json = JsonParser.parseString(answer.toString(StandardCharsets.UTF_8.name())).getAsJsonObject();
                // An answer without access_token, such as an error JSON, throws here. It ends as
                // null and leaves the previous token and time as they were.
                token = json.get("access_token").getAsString();
                // expires_in is in seconds. Example: a value of 3600 gives an end time 3,600,000
                // ms from now.
                expiresAt = System.currentTimeMillis() + json.get("expires_in").getAsLong() * 1000;
                return token;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Nothing new is cached on failure, so the next call tries the request again.
            return null;
        }
    }

    public static String getAccessToken() {
        return getAuth();
    }
}
