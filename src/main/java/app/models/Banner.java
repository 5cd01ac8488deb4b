package app.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A home page banner: a title, a description, an image and the songs it opens.
 */
public class Banner implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All final. Only songs, a list, can change after construction.
     */
    private final String id, title, description, image;
    private final ArrayList<Song> songs;

    public Banner(String id, String title, String description, String image, ArrayList<Song> songs) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        // The caller's list is kept, not copied, and getSongs hands out that same list.
        this.songs = songs;
    }

    public String getId() {
        return id;
    }

    /**
     * The banner's title, shown as the name of the song list it opens.
     */
    public String getName() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<Song> getSongs() {
        // The same list object as was given. Changes to it change this banner.
        return songs;
    }
}
