/*
 * Builds the JSON bodies for the age-change and cartoon-face services and sends them through one
 * shared call. Each call fetches the token from AuthUtils, which caches it, and posts through
 * HttpClient. HttpClient returns the answer text whatever the HTTP status, so callers must check
 * the JSON for an error as well as for null.
 */
package app.core.common.base.service.api;

import com.google.gson.JsonObject;

import app.core.util.AuthUtils;
import app.core.util.HttpClient;

/**
 * The face-effect services: age change and cartoon face. Each call blocks, so it runs off the
 * main thread; the answer is the service's JSON (resultImage in Base64), null when it can't be
 * reached.
 */
public class ApiClient {

    public static String ageDetect(String image, int age) {
        JsonObject body = new JsonObject();
        body.addProperty("image", image);
        // The age goes as a JSON number beside the Base64 image, in the same body.
        body.addProperty("age", age);
        return call("https://aip.baidubce.com/rest/2.0/face/v1/editattr", body);
    }

    public static String cartoonDetect(String image) {
        JsonObject body = new JsonObject();
        body.addProperty("image", image);
        return call("https://aip.baidubce.com/rest/2.0/image-process/v1/selfie_anime", body);
    }

    private static String call(String url, JsonObject body) {
        try {
            return HttpClient.post(url, AuthUtils.getAuth(), "application/json", body.toString());
        } catch (Exception e) {
            // Any exception, including a timeout or a failed read, ends as null here, so callers
            // only need to test for null to see that the service could not be reached.
            return null;
        }
    }
}
