package app.home.data;

import app.statussaver.model.VideoItem;

import java.util.List;

/**
 * Videos split by shape: type 0 (landscape) in normalVideos, the rest in fullVideos. Used for both
 * the favourites and the downloaded lists.
 */
public class FavoriteVideoGroups {
    public List<VideoItem> normalVideos, fullVideos;
}
