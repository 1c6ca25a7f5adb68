/*
 * Gson mapping of one listed app: name, package name, description, icon string and the
 * advertise_status number, kept Serializable for passing in extras.
 */
package app.statussaver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppInfo implements Serializable {

    @SerializedName("app_name")
    public String appName;

    @SerializedName("app_packagename")
    public String packageName;

    @SerializedName("app_desc")
    public String appDescription;

    @SerializedName("app_icon")
    public String appIcon;

    @SerializedName("advertise_status")
    public int status;
}
