package app.statussaver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the "error" flag and the "data" list. Gson leaves apps null when "data" is absent.
 */
public class AppResponse implements Serializable {

    @SerializedName("error")
    public boolean hasError;

    @SerializedName("data")
    public List<AppInfo> apps;
}
