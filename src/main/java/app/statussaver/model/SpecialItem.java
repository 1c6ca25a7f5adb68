/*
 * Gson mapping of one special entry: special_title, special_keywords and special_image fill title,
 * content and imageUrl.
 */
package app.statussaver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpecialItem implements Serializable {

    @SerializedName("special_title")
    public String title;

    @SerializedName("special_keywords")
    public String content;

    @SerializedName("special_image")
    public String imageUrl;
}
