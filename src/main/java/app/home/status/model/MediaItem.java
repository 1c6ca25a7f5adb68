package app.home.status.model;

import java.io.Serializable;

/**
 * One status photo or video found on storage. Serializable so lists of them travel in intents.
 */
public class MediaItem implements Serializable {

    public String name;
    public String path;
    public long lastModified;
    public boolean isVideo;
    public boolean selected;

    public MediaItem(String name, String path, long lastModified, boolean isVideo, boolean selected) {
        this.name = name;
        this.path = path;
        this.lastModified = lastModified;
        this.isVideo = isVideo;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getLastModified() {
        return lastModified;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
