/*
 * Holds one song's details as strings; the three rating fields are the only mutable ones. The
 * constructor takes fifteen values in a fixed order, which withUrl repeats to copy the song under
 * a new url while keeping everything else, current ratings included. The getters return the fields
 * as stored, and the rating setters update this object in place.
 */
package app.models;

import java.io.Serializable;

/**
 * A song: from the server (url is the audio's address) or a local file (url is its path).
 * Counts and ratings are kept as the server's strings.
 */
public class Song implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept exactly as given, nulls included; nothing is parsed into numbers.
     */
    private final String id, title, artist, album, description, url, imageUrl, image, duration, views, downloads;
    /**
     * Not final, unlike the other fields, so a rating change can be applied to this same object.
     */
    private String averageRating, totalRating, userRating;
    private final String categoryName;

    /**
     * @param imageUrl the big image
     * @param image    the thumbnail
     */
    public Song(String id, String title, String artist, String album, String description, String url,
                String imageUrl, String image, String duration, String views, String downloads,
                String averageRating, String totalRating, String userRating, String categoryName) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
        this.image = image;
        this.duration = duration;
        this.views = views;
        this.downloads = downloads;
        this.averageRating = averageRating;
        this.totalRating = totalRating;
        this.userRating = userRating;
        this.categoryName = categoryName;
    }

    /**
     * The same song played from another address (a downloaded copy).
     */
    public Song withUrl(String newUrl) {
        // The argument order must match the constructor exactly. The ratings copied are their
        // current values, so a later setter call on one copy leaves the other unchanged.
        return new Song(id, title, artist, album, description, newUrl, imageUrl, image, duration, views,
                downloads, averageRating, totalRating, userRating, categoryName);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImage() {
        return image;
    }

    public String getDuration() {
        return duration;
    }

    public String getViews() {
        return views;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getAverageRating() {
        return averageRating;
    }

    /**
     * Changes this object only; copies already made by withUrl keep the old value.
     */
    public void setAverageRating(String averageRating) {
        this.averageRating = averageRating;
    }

    public String getTotalRating() {
        return totalRating;
    }

    public void setTotalRating(String totalRating) {
        this.totalRating = totalRating;
    }

    public String getUserRating() {
        return userRating;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
