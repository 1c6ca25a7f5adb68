/*
 * Gson mapping of one video from its JSON keys, with subcategoryIds kept as a raw string. selected
 * and checked have no SerializedName, so Gson matches them by field name, and they start false
 * otherwise.
 */
package app.statussaver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoItem implements Serializable {

    @SerializedName("video_id")
    public int id;

    @SerializedName("video_title")
    public String title;

    @SerializedName("category_id")
    public int categoryId;

    @SerializedName("subcategory_ids")
    public String subcategoryIds;

    @SerializedName("video_keywords")
    public String keywords;

    @SerializedName("url")
    public String url;

    @SerializedName("type")
    public int type;

    @SerializedName("like_count")
    public int likeCount;

    public boolean selected = false;
    public boolean checked = false;
}
