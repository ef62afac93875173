package com.obmelor.alading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import beldarel.LocationPlugin;
import beldarel.MeetingPlugin;
import beldarel.PayPlugin;
import beldarel.UniAppPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import plugin.AiChatPlugin;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithAllPluginsOnSharedEngine() {
        assertSame(RuntimeEnvironment.getApplication(), DXApplication.app);
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();

        assertSame(engine, DXApplication.app.flutterEngineInstance);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        List<Class<?>> plugins = new ArrayList<>();
        for (FlutterPlugin plugin : engine.getPlugins().getAll()) {
            plugins.add(plugin.getClass());
        }
        assertEquals(Arrays.asList(UniAppPlugin.class, PayPlugin.class, MeetingPlugin.class,
                LocationPlugin.class, AiChatPlugin.class), plugins);
        assertTrue(engine.getDartExecutor().getBinaryMessenger().channels().containsAll(Arrays.asList(
                "openAndroidIosUniApp", "openAndroidIosPay", "openAndroidIosMeet", "partner_location", "ai_chat_plugin")));
    }
}
