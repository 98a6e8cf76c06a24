package com.app.EdugorillaTest1;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class TestSupport {
    static BackendServer server;

    /** The stand-in backend, started at the port that BASE_URL names when none is running. */
    public static BackendServer server() throws IOException {
        // One server serves all tests, since a second could not bind the same port.
        if (server == null) {
            String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.BASE_URL);
            // getPort gives -1 when BASE_URL names no port, and the socket address rejects that.
            server = new BackendServer(URI.create(baseUrl).getPort());
        }
        return server;
    }

    /** Runs the main looper, frame by frame, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, while idleFor only moves the looper's fake clock.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            // Gives work on other threads, such as the backend's handlers, real time to finish.
            Thread.sleep(10);
        }
    }

    public static List<String> texts(View view) {
        return texts(view, false);
    }

    /** The texts of the shown TextViews under the view, in layout order; onScreen leaves out those drawn outside the window. */
    public static List<String> texts(View view, boolean onScreen) {
        List<String> texts = new ArrayList<>();
        // A view that is not shown drops its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), onScreen));
            }
        }
        return texts;
    }
}
