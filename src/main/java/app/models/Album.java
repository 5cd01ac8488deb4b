package app.models;

/**
 * An album of server songs.
 */
public class Album extends ListItem {
    private static final long serialVersionUID = 1L;

    /**
     * Arguments in id, name, big image, thumbnail order, as ListItem takes them.
     */
    public Album(String id, String name, String image, String thumb) {
        super(id, name, image, thumb);
    }
}
