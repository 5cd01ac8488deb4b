/*
 * A category entry with the same id, name, image and thumbnail fields as the other list items.
 */
package app.models;

/**
 * A song category (genre).
 */
public class CategoryItem extends ListItem {
    private static final long serialVersionUID = 1L;

    public CategoryItem(String id, String name, String image, String thumb) {
        super(id, name, image, thumb);
    }
}
