/*
 * Gson mapping of one subcategory whose id, name and url come from the subcategory_ keys. The
 * fields are private, so Gson fills them by reflection, other code reads them through the getters,
 * and the setters can change them after parsing.
 */
package app.statussaver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubCategory implements Serializable {

    @SerializedName("subcategory_id")
    private int id;

    @SerializedName("subcategory_name")
    private String name;

    @SerializedName("subcategory_url")
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
