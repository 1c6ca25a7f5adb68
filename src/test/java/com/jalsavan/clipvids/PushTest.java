/*
 * Checks two separate things. The first is that the messaging service logs each incoming message
 * and stores a new token where both PrefsUtils and AppUtils read it. The second is that the
 * user-agent component joins library name/version pairs with spaces. The expected user-agent
 * strings are computed by withGlobal from the global registrar's current contents, because that
 * registrar is a process-wide singleton that this test itself adds to.
 */
package com.jalsavan.clipvids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.UserAgentPublisher;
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
        // The channel must already exist before any message arrives; it is looked up by its id
        // string resource.
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The first message has a data payload and a notification body; the second has empty data
        // and a null body.
        service.onMessageReceived(new RemoteMessage("sender-1", Map.of("video", "5"), "New video"));
        service.onMessageReceived(new RemoteMessage("sender-2", Collections.emptyMap(), null));
        List<String> logged = ShadowLog.getLogsForTag("MyFirebaseMsgService").stream()
                .map(log -> log.msg).collect(Collectors.toList());
        // Four lines, not six: the second message logs only its sender, since empty data and a
        // null body each add nothing.
        assertEquals(Arrays.asList("From: sender-1", "Message data payload: {video=5}",
                "Message Notification Body: New video", "From: sender-2"), logged);

        // One new token must show up through both readers below.
        service.onNewToken("tok");
        assertEquals("tok", PrefsUtils.getToken(app));
        assertEquals("tok", AppUtils.getApiToken(app));
    }

    @Test
    public void userAgentJoinsLibraryVersions() {
        // Versions are joined as "name/version" pairs separated by single spaces, in insertion
        // order, which the LinkedHashSet keeps.
        assertEquals(withGlobal("fire-core/19.0.0 kotlin/1.3.41"),
                userAgent(LibraryVersion.create("fire-core", "19.0.0"), LibraryVersion.create("kotlin", "1.3.41")));
        // With no own versions the own part is empty. If the registrar holds versions, they still
        // follow a separating space.
        assertEquals(withGlobal(""), userAgent());

        // The global registrar's versions are appended after one space, read on each call.
        UserAgentPublisher publisher = publisher(new LinkedHashSet<>(Arrays.asList(LibraryVersion.create("fire-core", "19.0.0"))));
        // This registration happens after the publisher is built. The next line still expects it,
        // so the registrar is read on each call, not captured at build time.
        GlobalLibraryVersionRegistrar.getInstance().registerVersion("unity", "2019.4");
        assertEquals(withGlobal("fire-core/19.0.0"), publisher.getUserAgent());
        // Own versions come first and the newly registered pair comes last.
        assertTrue(publisher.getUserAgent().startsWith("fire-core/19.0.0 ") && publisher.getUserAgent().endsWith(" unity/2019.4"));
    }

    private static String userAgent(LibraryVersion... versions) {
        return publisher(new LinkedHashSet<>(Arrays.asList(versions))).getUserAgent();
    }

    /** Builds the publisher as the components runtime does: the component's factory over a container. */
    private static UserAgentPublisher publisher(Set<LibraryVersion> registered) {
        // A minimal container whose setOf asserts that the factory asks for the LibraryVersion set
        // and hands it the given one.
        ComponentContainer container = new ComponentContainer() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> Set<T> setOf(Class<T> type) {
                assertEquals(LibraryVersion.class, type);
                return (Set<T>) registered;
            }
        };
        return (UserAgentPublisher) DefaultUserAgentPublisher.component().getFactory().create(container);
    }

    /** The expected string: own versions, then the global registrar's after a space only when it has some. */
    private static String withGlobal(String own) {
        Set<LibraryVersion> global = GlobalLibraryVersionRegistrar.getInstance().getRegisteredVersions();
        if (global.isEmpty()) {
            return own;
        }
        // Example: own "a/1" with global {unity/x} gives "a/1 unity/x"; an empty global set gives
        // just "a/1".
        return own + " " + global.stream().map(v -> v.getLibraryName() + "/" + v.getVersion()).collect(Collectors.joining(" "));
    }
}
