/*
 * Routing screen with no layout of its own. If the launch intent carries "key_videoitem", that
 * string is parsed as JSON into a VideoItem and a detail screen is opened; otherwise the dashboard
 * opens. Every path calls finish, so this screen leaves the back stack, and any exception in
 * onCreate or parsing falls back to the dashboard.
 */
package com.jalsavan.clipvids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.jalsavan.clipvids.util.MyApplication;

import app.statussaver.model.VideoItem;

public class SplashActivity extends AppCompatActivity {

    public void openDashboard(){
        try{
            // finish comes after startActivity, so back from the dashboard does not return here.
            startActivity(new Intent(SplashActivity.this, DashboardActivity.class));
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * videoStatus is a serialized VideoItem. Type 0 opens the normal detail screen and any other
     * type opens the full one. Errors are caught here and open the dashboard instead.
     */
    public void openVideoDetail(String videoStatus){
        try{

            VideoItem videoItem = new Gson().fromJson(videoStatus, VideoItem.class);
            Intent i;
            if(videoItem.type == 0){
                i = new Intent(SplashActivity.this, NormalVideoDetailActivity.class);
            }else{
                i = new Intent(SplashActivity.this, FullVideoDetailActivity.class);
            }
            // The parsed item is passed on whole under "VIDEO_STATUS", with "FROM_NOTIFICATION"
            // set to true.
            i.putExtra("VIDEO_STATUS", videoItem);
            i.putExtra("FROM_NOTIFICATION", true);
            startActivity(i);
            finish();

        }catch (Exception e){
            e.printStackTrace();
            openDashboard();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            // Logs the Android id at error level on every launch.
            Log.e("DEVICE_ID", "::"+ MyApplication.getInstance().getAndroidId());

            if(getIntent() != null){
                if(getIntent().hasExtra("key_videoitem")){
                    String videoStatus = getIntent().getStringExtra("key_videoitem");
                    openVideoDetail(videoStatus);
                    // The return stops onCreate from also opening the dashboard.
                    return;
                }
            }

            openDashboard();

        }catch (Exception e){
            e.printStackTrace();
            openDashboard();
        }
    }
}
