/*
 * Handles Firebase Cloud Messaging callbacks. Incoming messages are only logged: the sender, the
 * data payload when it has entries, and the notification body when a notification part is present.
 * Each new registration token is logged and then stored through PrefsUtils.saveToken.
 */
package com.jalsavan.clipvids.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    @Override
    public void onNewToken(String s) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + s);
        sendRegistrationToServer(s);
    }

    /**
     * Saved under KEY_TOKEN in the VIDEO_STATUS preferences, replacing any earlier token.
     */
    private void sendRegistrationToServer(String token) {
        com.jalsavan.clipvids.util.PrefsUtils.saveToken(this, token);
    }
}
