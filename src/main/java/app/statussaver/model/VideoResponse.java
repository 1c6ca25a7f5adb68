/*
 * Gson mapping of an "error" flag plus the "data" array, exposed as the videos list.
 */
package app.statussaver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoResponse implements Serializable {

    @SerializedName("error")
    public boolean error;

    @SerializedName("data")
    public List<VideoItem> videos;
}
