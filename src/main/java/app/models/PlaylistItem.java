package app.models;

/**
 * A playlist: a server playlist, or one of the user's own or offline playlists.
 */
public class PlaylistItem extends ListItem {
    private static final long serialVersionUID = 1L;

    /**
     * Arguments in id, name, big image, thumbnail order, as ListItem takes them.
     */
    public PlaylistItem(String id, String name, String image, String thumb) {
        super(id, name, image, thumb);
    }
}
