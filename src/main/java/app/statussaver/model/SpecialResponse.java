/*
 * Gson mapping of a response made of an "error" flag and a "data" list of SpecialItem entries.
 */
package app.statussaver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SpecialResponse implements Serializable {

    @SerializedName("error")
    public boolean error;

    @SerializedName("data")
    public List<SpecialItem> data;
}
