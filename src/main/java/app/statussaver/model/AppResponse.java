package app.statussaver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the "error" flag and the "data" list. Gson leaves data null when "data" is absent.
 */
public class AppResponse implements Serializable {

    @SerializedName("error")
    public boolean error;

    @SerializedName("data")
    public List<AppInfo> data;
}
