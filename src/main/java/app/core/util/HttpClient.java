package app.core.util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Calls to the photo services. Each client keeps the service's real address; the system property
 * SERVICES, when set, sends the calls to another host instead (scheme, host and port), keeping
 * the path.
 */
public class HttpClient {

    public static final String SERVICES = "photo.services.url";

    public static String address(String url) throws MalformedURLException {
        String host = System.getProperty(SERVICES);
        return host == null || host.isEmpty() ? url : host + new URL(url).getFile();
    }
}
