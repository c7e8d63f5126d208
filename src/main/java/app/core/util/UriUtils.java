/*
 * Reads a whole file into memory and turns a path into a file Uri after checking that the file
 * exists.
 */
package app.core.util;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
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

    /** The address of the file at path, which must exist. */
    public static Uri toUri(String path) throws IOException {
        File file = new File(path);
        // Checked first, so a missing file fails here with its path in the exception.
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        return Uri.fromFile(file);
    }
}
