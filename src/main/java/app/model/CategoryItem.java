/*
 * Immutable row value that carries only a title, set once in the constructor.
 */
package app.model;

public class CategoryItem {
    private final String title;

    public CategoryItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
