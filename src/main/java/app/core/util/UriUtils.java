package app.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File and address helpers.
 */
public class UriUtils {

    /** The whole content of the file at path. */
    public static byte[] readBytes(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    public static byte[] readFileBytes(String path) throws IOException {
        return readBytes(path);
    }
}
