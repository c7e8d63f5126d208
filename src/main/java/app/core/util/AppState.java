/*
 * Static slots that carry photos, counts and flags between screens without putting them in
 * intents. One screen writes a slot before starting the next, and the next screen reads it. The
 * values last only as long as the process, and each slot holds one item, so a second write
 * replaces the first.
 */
package app.core.util;

/**
 * Data handed from one screen to the next in memory, one field per slot.
 */
public class AppState {

    /** The photo to crop, handed to CropActivity by the camera and album screens. */
    public static byte[] originPhotoBytes;
    /** The cut-out portrait (PNG with transparency) that CropActivity hands to PhotoEditActivity. */
    public static byte[] bodyImageBytes;
    /** Accepted camera shots and successful cut-outs, stored with the record. */
    public static int takePhotoCount;
    public static int faceDetectCount;
    /** The photo an AI effect works on (Base64), and the effect's result. */
    public static String encodedImage;
    public static byte[] resultImageBytes;
    /** The face merge's result and the user's photo it started from. */
    public static byte[] resultImage;
    public static byte[] sourceImage;
    /** The size sheet's warning shows once per run. */
    public static boolean sizeWarnShown;
    /** The cut-out photo that DownloadImageActivity hands to DownloadSaveActivity. */
    public static byte[] downloadImageBytes;
    /** The print sheet in the record's own colour. */
    public static byte[] sharedPageBytes;
    /** The print sheets in the other standard colours. */
    public static byte[] bluePhoto;
    public static byte[] whitePhoto;
    public static byte[] redPhoto;
}
