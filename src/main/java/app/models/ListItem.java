package app.models;

import java.io.Serializable;

/**
 * A named server item with an id and a big and a small image: the shared shape of albums, artists,
 * categories and playlists.
 */
public class ListItem implements Serializable {
    /**
     * A fixed id, so saved items still read back after class changes that keep the fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All final. Subclasses add no fields of their own.
     */
    private final String id, name, image, thumb;

    public ListItem(String id, String name, String image, String thumb) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.thumb = thumb;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getThumb() {
        return thumb;
    }
}
