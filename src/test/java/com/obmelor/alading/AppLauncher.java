/*
 * Boots the application under Robolectric, drives MainActivity through create, start and resume,
 * and prints the application class, the activity, each plug-in attached to the shared
 * FlutterEngine and the sorted names of channels that have handlers. It asserts nothing, so it
 * fails only if startup throws.
 */
package com.obmelor.alading;

import android.app.Activity;

import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

/** Starts the app under Robolectric (DXApplication, then MainActivity) and prints what it did. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        // Boolean.getBoolean reads a JVM system property, so Android log output goes to standard
        // out only when the run sets app.log to true.
        if (Boolean.getBoolean("app.log")) {
            ShadowLog.stream = System.out;
        }
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("activity: " + activity.getClass().getName() + " (created, started, resumed)");
        FlutterEngine engine = DXApplication.app.flutterEngineInstance;
        for (FlutterPlugin plugin : engine.getPlugins().getAll()) {
            System.out.println("plug-in attached: " + plugin.getClass().getName());
        }
        // Wrapping the names in a TreeSet sorts them, so the printed list keeps the same order
        // from run to run.
        System.out.println("channels with handlers: " + new TreeSet<>(engine.getDartExecutor().getBinaryMessenger().channels()));
    }
}
