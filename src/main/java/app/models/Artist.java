package app.models;

/**
 * A singer or band of server songs.
 */
public class Artist extends ListItem {
    private static final long serialVersionUID = 1L;

    /**
     * Arguments in id, name, big image, thumbnail order, as ListItem takes them.
     */
    public Artist(String id, String name, String image, String thumb) {
        super(id, name, image, thumb);
    }
}
