/*
 * Sends one Base64 photo to the colourize service and picks the "image" field out of the JSON
 * answer. Every failure path ends as null: network errors, an answer that is not JSON, and an
 * error answer without the field.
 */
package app.core.repair.task;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.core.util.AuthUtils;
import app.core.util.HttpClient;

/**
 * The old-photo repair service: sends the photo (Base64) and returns the repaired one (Base64),
 * or null when the service can't be reached or gives no picture. It blocks, so it runs off the
 * main thread.
 */
public class PhotoRepairer {

    public static String repair(String image) {
        try {
            JsonObject body = new JsonObject();
            body.addProperty("image", image);
            String answer = HttpClient.post("https://aip.baidubce.com/rest/2.0/image-process/v1/colourize", AuthUtils.getAuth(),
                    "application/json", body.toString());
            // HttpClient returns error bodies too, so the text is parsed whatever the status. An
            // error JSON lacks "image" and gives null, and text that is not JSON throws into the
            // catch.
            JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
            return json.has("image") ? json.get("image").getAsString() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
