/*
 * Sends the blocking POST behind every photo service. The access token goes in the query, the body
 * is sent as UTF-8, and the answer text is returned for success and error statuses alike.
 * address() can send the same path and query to another host through a system property, and
 * AuthUtils uses it for the token request too.
 */
package app.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Calls to the photo services. Each client keeps the service's real address; the system property
 * SERVICES, when set, sends the calls to another host instead (scheme, host and port), keeping
 * the path.
 */
public class HttpClient {

    /**
     * Name of the system property that address reads; an empty value counts as unset.
     */
    public static final String SERVICES = "photo.services.url";

    public static String address(String url) throws MalformedURLException {
        String host = System.getProperty(SERVICES);
        // getFile keeps the path and the query, so the access token survives the swap. A property
        // that ends in "/" gives the path a double slash.
        return host == null || host.isEmpty() ? url : host + new URL(url).getFile();
    }

    /** POSTs body to url with the access token; returns the service's answer, whatever its status. */
    public static String post(String url, String accessToken, String contentType, String body) throws IOException {
        // The token is added before the override, so it reaches the other host as well.
        HttpURLConnection connection = (HttpURLConnection) new URL(address(url + "?access_token=" + accessToken)).openConnection();
        // Connecting may take up to 5 s and reading up to 30 s. A timeout throws, which callers
        // turn into null.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Statuses of 400 and above read the error stream, so the service's error JSON comes back
        // as text instead of an exception.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            in.transferTo(answer);
            return answer.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }
}
