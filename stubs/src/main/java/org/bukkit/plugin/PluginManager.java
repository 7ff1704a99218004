// Stand-in for the Bukkit 1.8 API (not served): events go to the @EventHandler methods of registered listeners.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void addPlugin(String name, Plugin plugin) {
        plugins.put(name, plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class))
                handlers.add(new SimpleEntry<>(listener, method));
        handlers.sort(Comparator.comparing(handler -> handler.getValue().getAnnotation(EventHandler.class).priority()));
    }

    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : new ArrayList<>(handlers))
            if (handler.getValue().getParameterTypes()[0].isInstance(event))
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException exc) {
                    // A handler's exception stops the event here; Bukkit logs it and runs the
                    // rest.
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), exc.getCause());
                }
    }
}
