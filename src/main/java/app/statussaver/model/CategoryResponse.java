/*
 * Gson mapping of the JSON "category" array into a list of SubCategory entries.
 */
package app.statussaver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryResponse implements Serializable {

    @SerializedName("category")
    public List<SubCategory> categories;
}
