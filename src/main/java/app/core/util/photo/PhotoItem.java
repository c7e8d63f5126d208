/*
 * Loads the device's album from the media store as a list of paths and carries a mutable picked
 * mark for each picture.
 */
package app.core.util.photo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * One picture of the device's album: its path and whether it is picked (1) or not (0).
 */
public class PhotoItem {
    private final String path;
    /**
     * Starts at 0, not picked.
     */
    private int selected;

    public PhotoItem(String path) {
        this.path = path;
    }

    /** The device's album, newest first. */
    public static ArrayList<PhotoItem> album(Context context) {
        ArrayList<PhotoItem> photos = new ArrayList<>();
        // Only the DATA column, the file path, is read, sorted by DATE_ADDED descending.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor leaves the list empty instead of throwing.
            while (cursor != null && cursor.moveToNext()) {
                photos.add(new PhotoItem(cursor.getString(0)));
            }
        }
        return photos;
    }

    public String getPath() {
        return path;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
