package com.britelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import backend.RewardsBackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs each test against a fresh backend stand-in that RestClient's backend.url points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithBackend {

    RewardsBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 takes a free port, and each test gets a new seeded instance, so one test's
        // changes never reach the next.
        backend = new RewardsBackend(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** In the stand-in's place: a local server that answers every request with status and body. */
    static HttpServer serve(int status, String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is in bytes, not characters; an empty body gives 0, which HttpServer
            // sends chunked.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // This replaces the backend's address, and @After stops only backend, so the caller stops
        // this server.
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Runs the main looper (where Retrofit posts its answers) until condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds: 5 s of real sleep for the network thread, and 50 s of looper time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The condition is checked once more, so one met in the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static ProgressDialog dialog() {
        // Null when no dialog has been shown; another kind of dialog fails the cast.
        return (ProgressDialog) ShadowDialog.getLatestDialog();
    }

    static String dialogMessage() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    /** The activity that app started next, once it has. */
    static Intent nextStarted() throws InterruptedException {
        // Peek waits without taking the intent; get then removes it.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** MainActivity as the sign-in opens it for the demo account, once Offers have loaded. */
    static MainActivity signedIn(String token) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("token", token).putExtra("user_id", "1")
                .putExtra("user_email", "demo@example.com").putExtra("user_name", "Demo User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Done when the dialog hides or shows a message past fetching offers.
        idleUntil(() -> !dialog().isShowing() || !dialogMessage().equals(main.getString(R.string.fetch_offers)));
        return main;
    }

    static Drawer drawer(MainActivity main) throws Exception {
        // The field is read by name, so renaming it fails here at run time.
        Field field = MainActivity.class.getDeclaredField("MainDrawer");
        field.setAccessible(true);
        return (Drawer) field.get(main);
    }

    /** Taps the drawer entry with this identifier, as the user does, and waits for its list. */
    static void tapDrawer(MainActivity main, long identifier) throws Exception {
        Drawer drawer = drawer(main);
        // Opened without animation; the idle lays out the items so a view holder exists.
        drawer.getDrawerLayout().openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        drawer.getRecyclerView().findViewHolderForAdapterPosition(drawer.getPosition(identifier)).itemView.performClick();
        idleUntil(() -> !dialog().isShowing());
    }

    /** The drawer badge of the entry with this identifier. */
    static String badge(MainActivity main, long identifier) throws Exception {
        return ((PrimaryDrawerItem) drawer(main).getDrawerItem(identifier)).getBadge().getText();
    }

    /** The row at position of the list the app shows, scrolled into view. */
    static <T extends RecyclerView.ViewHolder> T row(MainActivity main, int position) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.my_recycler_view);
        // Only rows that are laid out have a view holder, so scroll first and idle.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    /** An endpoint's "response" object, read straight from the stand-in. */
    JsonObject get(String path) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(backend.url() + path).openStream())) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("response");
        }
    }

    static String pref(String key) {
        // Reads the preferences file named PTTPrefs; an absent key gives null.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PTTPrefs", Context.MODE_PRIVATE)
                .getString(key, null);
    }
}
