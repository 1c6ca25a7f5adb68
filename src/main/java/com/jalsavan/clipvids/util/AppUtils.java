package com.jalsavan.clipvids.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Patterns;

import com.jalsavan.clipvids.R;

import app.statussaver.model.SubCategory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * Static helpers shared by the screens: files, network, installed apps, labels and server URLs.
 */
public class AppUtils {

    /**
     * Copies src over dst, making dst's parent folders first.
     */
    public static void copyFile(File src, File dst) throws IOException {
        dst.getParentFile().mkdirs();
        Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * A file:// URI for the file; the intent it is meant for is not changed.
     */
    public static Uri getUriForFile(Context context, File file, Intent intent) {
        return Uri.fromFile(file);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A count as people read it, cut (not rounded) to one decimal: 999 gives "999", 1000 gives
     * "1K", 1250 gives "1.2K" and 1500000 gives "1.5M".
     */
    public static String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        int unit = count < 1000000 ? 1000 : 1000000;
        int tenths = count / (unit / 10);
        String number = tenths % 10 == 0 ? String.valueOf(tenths / 10) : tenths / 10 + "." + tenths % 10;
        return number + (unit == 1000 ? "K" : "M");
    }

    /**
     * The language label's category id: its position in R.array.languages plus one, 0 when the
     * label is not listed.
     */
    public static int getLanguageId(Context context, String label) {
        return Arrays.asList(context.getResources().getStringArray(R.array.languages)).indexOf(label) + 1;
    }

    /**
     * The inverse of getLanguageId: the label of category id 1, 2, ...
     */
    public static String getCategoryTitle(Context context, int categoryId) {
        return context.getResources().getStringArray(R.array.languages)[categoryId - 1];
    }

    /**
     * The report reason's id: its position in R.array.report_reasons plus one.
     */
    public static int getReasonId(Context context, String label) {
        return Arrays.asList(context.getResources().getStringArray(R.array.report_reasons)).indexOf(label) + 1;
    }

    /**
     * The stored subcategory's name, or null when none is stored under that id.
     */
    public static String getSubcategoryName(String id) {
        SubCategory subCategory = MyApplication.getInstance().getDbHelper().getSubcategory(Integer.parseInt(id));
        return subCategory == null ? null : subCategory.getName();
    }

    /**
     * The server URL of a video's file (video true) or of its thumbnail (video false).
     */
    public static String getMediaUrl(Context context, String url, boolean video) {
        return context.getString(R.string.base_url) + (video ? "media/" : "thumb/") + url;
    }

    public static String getApiToken(Context context) {
        return PrefsUtils.getToken(context);
    }
}
