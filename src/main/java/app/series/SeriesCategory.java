/*
 * Immutable value whose fields are fixed in the constructor; VodCategory reuses it unchanged.
 */
package app.series;

/** A series category row: its id, name and series count. */
public class SeriesCategory {
    /**
     * The id is text, so matching it against a numeric id needs a conversion.
     */
    private final String id;
    private final String name;
    private final int count;

    public SeriesCategory(String id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
