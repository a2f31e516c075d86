/*
 * Robolectric tests of the contact screen against a local ContactService that records each request
 * it receives as a line in a temporary outbox file. Before each test, the service is started, the
 * HTTPS proxy properties point at its port, and the default HTTPS socket factory comes from its
 * client context. After each test, the service stops and those settings are undone. Each test
 * reaches the screen through the Home tab's menu and calls the page's JavaScript bridge directly,
 * then checks views, toasts and the outbox.
 */
package com.zalvidor.com.starkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.zalvidor.com.starkey.util.AnimatedActivity;

import contactservice.ContactService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    private ContactService service;
    private Path outbox;
    private AnimatedActivity group;
    private SSLSocketFactory defaultFactory;

    @Before
    public void startService() throws Exception {
        // Starts empty; the offline test checks that it stays so.
        outbox = Files.createTempFile("outbox", ".jsonl");
        service = ContactService.start(0, outbox);
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(service.port()));
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(service.clientContext().getSocketFactory());
    }

    @After
    public void stopService() throws Exception {
        service.stop();
        Files.delete(outbox);
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        // Restoring the saved factory keeps it from leaking into later tests in the same JVM.
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
    }

    /**
     * Follows the app's own path: the Home child's menu icon opens NavigationDrawer in the same
     * group, and that screen's bridge call LoadDetails("contact") opens the ContactActivity
     * returned here.
     */
    private ContactActivity openContact() {
        MainActivity main = AppHost.start();
        group = AppHost.group(main);
        AppHost.click(AppHost.child(group), R.id.menuIcon1);
        NavigationDrawer menu = AppHost.child(group);
        ((NavigationDrawer) shadowOf((WebView) menu.findViewById(R.id.MenuwebView)).getJavascriptInterface("Android")).LoadDetails("contact");
        return AppHost.child(group);
    }

    private static ContactActivity bridge(ContactActivity contact) {
        // The object registered as the page's "Android" interface is the activity itself.
        return (ContactActivity) shadowOf((WebView) contact.findViewById(R.id.ContactwebView)).getJavascriptInterface("Android");
    }

    @Test
    public void sendingShowsThePanelAndPostsTheFiveFieldsToTheService() throws Exception {
        ContactActivity contact = openContact();
        assertEquals("file:///android_asset/Contact.html", shadowOf((WebView) contact.findViewById(R.id.ContactwebView)).getLastLoadedUrl());
        bridge(contact).ContactStarkey("Ann Lee", "Lee Hearing", "ann@example.com", "555 0100", "Please call me");
        assertEquals(View.VISIBLE, contact.findViewById(R.id.successful).getVisibility());
        assertEquals(View.INVISIBLE, contact.findViewById(R.id.ContactwebView).getVisibility());

        List<String> lines = Files.readAllLines(outbox);
        // Polls for up to 20 seconds, idling the main looper so that the request's callbacks can
        // run on it.
        for (long end = System.currentTimeMillis() + 20000; lines.isEmpty() && System.currentTimeMillis() < end; lines = Files.readAllLines(outbox)) {
            AppHost.idle();
            Thread.sleep(50);
        }
        assertEquals(1, lines.size());
        JSONObject sent = new JSONObject(lines.get(0));
        // Exactly the five form fields are sent, with no extra keys.
        assertEquals(5, sent.length());
        assertEquals("Ann Lee", sent.getString("Name"));
        assertEquals("Lee Hearing", sent.getString("PracticeName"));
        assertEquals("ann@example.com", sent.getString("EmailID"));
        assertEquals("555 0100", sent.getString("PhoneNumber"));
        assertEquals("Please call me", sent.getString("Message"));
    }

    @Test
    public void aFailedSendHidesThePanelAndShowsTheFormAgain() throws Exception {
        ContactActivity contact = openContact();
        // Because the service is stopped before sending, the request fails and the error path
        // runs.
        service.stop();
        bridge(contact).ContactStarkey("Ann Lee", "Lee Hearing", "ann@example.com", "555 0100", "Please call me");
        // Waits up to 20 seconds for the error toast.
        for (long end = System.currentTimeMillis() + 20000; ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end; ) {
            AppHost.idle();
            Thread.sleep(50);
        }
        // One more idle runs any work still queued on the main looper before the views are
        // checked.
        AppHost.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Oops!!"));
        assertEquals(View.GONE, contact.findViewById(R.id.successful).getVisibility());
        assertEquals(View.VISIBLE, contact.findViewById(R.id.ContactwebView).getVisibility());
    }

    @Test
    public void offlineNothingIsSent() throws Exception {
        ContactActivity contact = openContact();
        Context app = contact.getApplicationContext();
        // Connectivity is removed only after the screen has opened, so the check happens at send
        // time.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        bridge(contact).ContactStarkey("Ann Lee", "Lee Hearing", "ann@example.com", "555 0100", "Please call me");
        assertEquals("Please connect to the internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, contact.findViewById(R.id.successful).getVisibility());
        // A short wait and an idle give any request time to reach the outbox before the test
        // checks that it stayed empty.
        Thread.sleep(300);
        AppHost.idle();
        assertTrue(Files.readAllLines(outbox).isEmpty());
    }

    @Test
    public void fieldsHideAndShowTheTabsAndCloseReturnsToTheMenu() throws Exception {
        ContactActivity contact = openContact();
        onBridgeThread(() -> bridge(contact).HideTabHost());
        // GlobalTabHost is the tab host that MainActivity stored, so the tab bar's visibility is
        // read from it.
        assertEquals(View.GONE, AppController.GlobalTabHost.getTabWidget().getVisibility());
        onBridgeThread(() -> bridge(contact).ShowTabHost());
        assertEquals(View.VISIBLE, AppController.GlobalTabHost.getTabWidget().getVisibility());
        AppHost.click(contact, R.id.closebtn);
        assertTrue(AppHost.child(group) instanceof NavigationDrawer);
    }

    /** Calls the bridge as the page's script does, from a thread of its own, then runs what it posted. */
    private static void onBridgeThread(Runnable call) throws Exception {
        // A one-element array lets the lambda hand back whatever it threw.
        Throwable[] thrown = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridgeThread.start();
        // Joining first ensures that anything the call posted is already queued before the looper
        // is idled.
        bridgeThread.join();
        if (thrown[0] != null) {
            // A failure on the bridge thread is rethrown here so that it fails the test.
            throw new AssertionError(thrown[0]);
        }
        AppHost.idle();
    }
}
