/*
 * Serialises any object to JSON with a new Gson on each call, using the class's field names as
 * keys.
 */
package app.core.util;

import com.google.gson.Gson;

/**
 * Request parameters as the JSON body the face service takes.
 */
public class ParamsEncoder {

    public static String encode(Object params) {
        return new Gson().toJson(params);
    }
}
