package app.core.util.photo;

/**
 * One picture of the device's album: its path and whether it is picked (1) or not (0).
 */
public class PhotoItem {
    private final String path;
    private int selected;

    public PhotoItem(String path) {
        this.path = path;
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
