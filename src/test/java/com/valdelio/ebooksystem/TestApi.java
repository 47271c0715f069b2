package com.valdelio.ebooksystem;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.android.controller.ActivityController;

import retrofit.RetrofitError;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

import apistub.ApiServer;

/** Starts the API stand-in once per JVM on a free loopback port and points Def.DOMAIN_API at it. */
public final class TestApi {
    private static ApiServer server;
    private static int port;

    private TestApi() {
    }

    public static synchronized String start() {
        if (server == null) {
            LoopbackOnlyProxySelector.install();
            server = ApiServer.start(port);
            port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
            System.setProperty("api.domain", server.url());
        }
        resetClicks();
        return server.url();
    }

    /** ButterKnife's click debounce is static: a test that ends right after a click leaves clicks off for the next. */
    private static void resetClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Stops the server; the next start() brings it back on the same port. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs the main looper until the condition holds (HTTP results land there through observeOn).
     * Gives up after a minute, so that a loaded machine does not fail a test that would pass.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The user leaves the page (back) before its answers are in: lets them land for two seconds
     * and returns what their callbacks threw (RxJava reports it rather than crash the test), less
     * the errors of requests that the leave cut off.
     */
    public static List<Throwable> leave(ActivityController<?> page) {
        List<Throwable> errors = rxErrors();
        try {
            page.get().finish();
            page.pause().stop().destroy();
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            RxJavaPlugins.getInstance().reset();
        }
        errors.removeIf(e -> e instanceof RetrofitError);
        return errors;
    }

    /** Collects what RxJava reports from now on; the caller resets RxJavaPlugins when done. */
    public static List<Throwable> rxErrors() {
        final List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                errors.add(e);
            }
        });
        return errors;
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
