/*
 * Robolectric tests of the feedback screen. Each test starts a loopback HTTP server that records
 * the method and request target of every request, sets the JVM's http proxy properties to it, and
 * opens ContactUsActivity from the intent that the settings screen started on a click. One test
 * checks the encoded GET, the cleared fields and the success toast; the other checks the toast for
 * each empty field.
 */
package com.solbetro.develop.app.cast.ui;

import static org.junit.Assert.assertEquals;
import static dev.zx.com.supermovie.Views.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.solbetro.develop.app.cast.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings → feedback; the JVM proxy settings send contact.example to a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    private HttpServer server;
    /**
     * Written by the server's handler thread and read by the test thread, hence a concurrent list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private ContactUsActivity activity;
    private EditText content;
    private EditText contact;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port; the port chosen is read back for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Through a proxy the request line carries the absolute URL, so the recorded entry
            // includes the host as well as path and query.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // -1 means no body; the empty reply lets the client finish.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // The settings screen is really created and its contact entry clicked, so the tests also
        // cover how the feedback screen is reached.
        SettingAboutActivity settings = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        settings.findViewById(R.id.contact).performClick();
        activity = Robolectric.buildActivity(ContactUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        content = activity.findViewById(R.id.input);
        contact = activity.findViewById(R.id.tellnum);
    }

    @After
    public void tearDown() {
        // Cleared so that later tests in the same JVM do not send HTTP through a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void upload() {
        activity.findViewById(R.id.upload).performClick();
        // Runs the main-thread work queued by the click before the asserts read fields and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsBothFieldsEncodedAndClears() throws Exception {
        content.setText("a&b");
        contact.setText("138 0000");
        upload();
        // Both fields are emptied after a send; they are checked as one joined string.
        assertEquals("", content.getText().toString() + contact.getText());
        assertEquals("意见反馈成功", ShadowToast.getTextOfLatestToast());
        // The request reaches the server asynchronously, so await waits for it.
        await(() -> !requests.isEmpty());
        // Worked encoding: & in the content becomes %26, and the space in the contact becomes %20
        // rather than +.
        assertEquals("GET http://contact.example/api/report.php?content=a%26b&contact=138%200000", requests.get(0));
    }

    @Test
    public void emptyFieldStopsWithItsToast() {
        // Each empty field is refused with its own toast: content is checked when only contact is
        // filled, and contact when only content is.
        contact.setText("138");
        upload();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        content.setText("a");
        contact.setText("");
        upload();
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
    }
}
