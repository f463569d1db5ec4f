/*
 * Same fields and behaviour as SeriesCategory, under a separate type for VOD rows.
 */
package app.series;

/** A VOD category row: its id, name and movie count. */
public class VodCategory extends SeriesCategory {

    public VodCategory(String id, String name, int count) {
        super(id, name, count);
    }
}
