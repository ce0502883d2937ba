// Stand-in for the Bukkit API's ServicesManager: providers registered for a service type, handed out highest
// priority first (the real one hands out registrations that wrap them).
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ServicesManager {

    private record Registration(Class<?> service, Object provider, ServicePriority priority) {
    }

    private final List<Registration> registrations = new ArrayList<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        registrations.add(new Registration(service, provider, priority));
    }

    public <T> List<T> getRegistrations(Class<T> service) {
        return registrations.stream()
                .filter(registration -> registration.service() == service)
                .sorted(Comparator.comparing(Registration::priority).reversed())
                .map(registration -> service.cast(registration.provider()))
                .toList();
    }
}
