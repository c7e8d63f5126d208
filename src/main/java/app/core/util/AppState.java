package app.core.util;

/**
 * Data handed from one screen to the next in memory, one field per slot.
 */
public class AppState {

    /** The cut-out photo that DownloadImageActivity hands to DownloadSaveActivity. */
    public static byte[] downloadImageBytes;
    /** The print sheet in the record's own colour. */
    public static byte[] sharedPageBytes;
    /** The print sheets in the other standard colours. */
    public static byte[] bluePhoto;
    public static byte[] whitePhoto;
    public static byte[] redPhoto;
}
