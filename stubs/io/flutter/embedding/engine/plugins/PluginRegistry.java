/* Stand-in for the Flutter engine's plug-in registry (the engine is a host program that does not run here). */
package io.flutter.embedding.engine.plugins;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {

    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding;

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    /** Attaches the plug-in to the engine, as the engine does. */
    public void add(FlutterPlugin plugin) {
        // Adds duplicates too, where the engine skips a plug-in class already registered.
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
    }

    public List<FlutterPlugin> getAll() {
        return new ArrayList<>(plugins);
    }
}
