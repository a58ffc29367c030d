package com.dalribex.template;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** Starts the app on Robolectric against the rental-server replacement (README: start). */
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
