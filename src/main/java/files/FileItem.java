/*
 * Pairs a fixed file path with a selection flag that starts false and is the only mutable state.
 */
package files;

/** A file on the device and whether it is selected in a list. */
public class FileItem {
    private final String path;
    private boolean selected;

    public FileItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
