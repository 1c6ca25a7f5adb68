package com.jalsavan.clipvids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.components.e_2;
import com.google.firebase.j.c_2;
import com.google.firebase.j.d_2;
import com.google.firebase.j.f_2;
import com.google.firebase.j.h_2;
import com.google.firebase.messaging.RemoteMessage;
import com.jalsavan.clipvids.fcm.MyFirebaseMessagingService;
import com.jalsavan.clipvids.util.AppUtils;
import com.jalsavan.clipvids.util.PrefsUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Jobs 21-22: the messaging service and notification channel, and the user-agent component. */
public class PushTest extends AppTest {

    @Test
    public void messagingServiceLogsMessagesAndKeepsToken() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("sender-1", Map.of("video", "5"), "New video"));
        service.onMessageReceived(new RemoteMessage("sender-2", Collections.emptyMap(), null));
        List<String> logged = ShadowLog.getLogsForTag("MyFirebaseMsgService").stream()
                .map(log -> log.msg).collect(Collectors.toList());
        assertEquals(Arrays.asList("From: sender-1", "Message data payload: {video=5}",
                "Message Notification Body: New video", "From: sender-2"), logged);

        service.k("tok");
        assertEquals("tok", PrefsUtils.getToken(app));
        assertEquals("tok", AppUtils.getApiToken(app));
    }

    @Test
    public void userAgentJoinsLibraryVersions() {
        assertEquals(withGlobal("fire-core/19.0.0 kotlin/1.3.41"),
                userAgent(f_2.a("fire-core", "19.0.0"), f_2.a("kotlin", "1.3.41")));
        assertEquals(withGlobal(""), userAgent());

        // The global registrar's versions are appended after one space, read on each call.
        h_2 publisher = publisher(new LinkedHashSet<>(Arrays.asList(f_2.a("fire-core", "19.0.0"))));
        d_2.a().c("unity", "2019.4");
        assertEquals(withGlobal("fire-core/19.0.0"), publisher.a());
        assertTrue(publisher.a().startsWith("fire-core/19.0.0 ") && publisher.a().endsWith(" unity/2019.4"));
    }

    private static String userAgent(f_2... versions) {
        return publisher(new LinkedHashSet<>(Arrays.asList(versions))).a();
    }

    /** Builds the publisher as the components runtime does: the component's factory over a container. */
    private static h_2 publisher(Set<f_2> registered) {
        e_2 container = new e_2() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> Set<T> b(Class<T> type) {
                assertEquals(f_2.class, type);
                return (Set<T>) registered;
            }
        };
        return (h_2) c_2.b().getFactory().a(container);
    }

    /** The expected string: own versions, then the global registrar's after a space only when it has some. */
    private static String withGlobal(String own) {
        Set<f_2> global = d_2.a().b();
        if (global.isEmpty()) {
            return own;
        }
        return own + " " + global.stream().map(v -> v.b() + "/" + v.c()).collect(Collectors.joining(" "));
    }
}
