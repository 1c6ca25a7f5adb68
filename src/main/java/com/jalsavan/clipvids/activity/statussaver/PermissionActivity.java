/*
 * Keeps the user on this screen until both write and read external storage are granted. It checks
 * on creation and on every tap of the turn-on button, opening StatusSaverActivity and finishing
 * when both are held, and otherwise asking for both. onRequestPermissionsResult receives the
 * answer and either forwards the same way or reveals the alert layout so the user can try again.
 */
package com.jalsavan.clipvids.activity.statussaver;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalsavan.clipvids.R;

public class PermissionActivity extends AppCompatActivity {

    /**
     * Made visible only when a request is refused; nothing in this class hides it again.
     */
    private LinearLayout alertLayout;
    private Button turnOnButton;

    private void requestStoragePermissions() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(PermissionActivity.this, StatusSaverActivity.class));
                // finish() removes this screen from the back stack, so Back from
                // StatusSaverActivity does not return here.
                finish();
        } else {
            // Request code 1234 is the one onRequestPermissionsResult matches, and the
            // write-then-read order fixes which permission grantResults[0] and grantResults[1]
            // refer to there.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    1234);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        alertLayout = findViewById(R.id.ll_alert_prms);
        turnOnButton = findViewById(R.id.btn_turn_on);

        turnOnButton.setOnClickListener(v -> requestStoragePermissions());

        // Checking at once means a user who has already granted both moves straight on and this
        // screen finishes within onCreate.
        requestStoragePermissions();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1234) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(PermissionActivity.this, StatusSaverActivity.class));
                finish();
            } else {
                alertLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
