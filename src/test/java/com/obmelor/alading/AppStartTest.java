/*
 * Checks that starting MainActivity uses the application's single FlutterEngine, leaves the
 * default night mode at MODE_NIGHT_NO, and registers exactly five plug-ins in a fixed order.
 */
package com.obmelor.alading;

import static org.junit.Assert.*;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import beldarel.*;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import plugin.AiChatPlugin;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithAllPluginsOnSharedEngine() {
        // Robolectric creates the application before the test body runs, so the static
        // DXApplication.app must already point at it.
        assertSame(RuntimeEnvironment.getApplication(), DXApplication.app);
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();

        assertSame(engine, DXApplication.app.flutterEngineInstance);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        List<Class<?>> plugins = new ArrayList<>();
        for (FlutterPlugin plugin : engine.getPlugins().getAll()) {
            plugins.add(plugin.getClass());
        }
        // The lists are compared in order, so changing the registration order breaks this test
        // even if the same plug-ins remain.
        assertEquals(Arrays.asList(UniAppPlugin.class, PayPlugin.class, MeetingPlugin.class,
                LocationPlugin.class, AiChatPlugin.class), plugins);
    }
}
