/*
 * Builds the merge request: the template picture goes by its address and the user's face goes
 * inline as Base64. It posts the request through HttpClient with the cached token and returns the
 * answer text, which may be an error JSON, or null on an exception.
 */
package app.template.util;

import com.google.gson.JsonObject;

import app.core.util.AuthUtils;
import app.core.util.HttpClient;

/**
 * The face-merge service: the user's face (Base64) put into a template picture (its address).
 * Blocks, so it runs off the main thread; the service's answer, or null when it can't be reached.
 */
public class FaceMergeApi {

    public static String merge(String templateUrl, String userImage) {
        JsonObject template = new JsonObject();
        template.addProperty("image", templateUrl);
        // "URL" tells the service to fetch the template itself, while "BASE64" on the target marks
        // the user's face as sent in the body.
        template.addProperty("image_type", "URL");
        JsonObject target = new JsonObject();
        target.addProperty("image", userImage);
        target.addProperty("image_type", "BASE64");
        JsonObject body = new JsonObject();
        body.add("image_template", template);
        body.add("image_target", target);
        try {
            // HttpClient returns the answer for error statuses too, so null here means only that
            // an exception was thrown.
            return HttpClient.post("https://aip.baidubce.com/rest/2.0/face/v1/merge", AuthUtils.getAuth(), "application/json", body.toString());
        } catch (Exception e) {
            return null;
        }
    }
}
