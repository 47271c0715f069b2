package com.valdelio.ebooksystem;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app headless: Robolectric has no public non-JUnit entry point, so this hands one
 * Robolectric class to JUnitCore. Run: mvn -q test-compile exec:exec@start
 */
public final class StartMain {
    private StartMain() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(LaunchMainActivity.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
