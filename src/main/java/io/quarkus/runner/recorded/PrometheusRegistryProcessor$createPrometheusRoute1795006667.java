/*
 * Publishes the Prometheus routes and handlers. One PrometheusRecorder is called eight times,
 * giving a main route and handler pair twice, then a fallback pair twice. Each result is stored
 * under its own key, from "proxykey71" to "proxykey86".
 */
package io.quarkus.runner.recorded;

import io.quarkus.micrometer.runtime.export.PrometheusRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class PrometheusRegistryProcessor$createPrometheusRoute1795006667 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("PrometheusRegistryProcessor.createPrometheusRoute");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] recordedObjects) {
        PrometheusRecorder prometheusrecorder = new PrometheusRecorder();

        Object route = prometheusrecorder.route();
        startupContext.putValue("proxykey71", route);

        Object handler = prometheusrecorder.getHandler();
        startupContext.putValue("proxykey76", handler);

        // Called again rather than reusing route, so keys 71 and 80 each get the object from a
        // separate call; whether it is the same instance depends on route().
        Object route2 = prometheusrecorder.route();
        startupContext.putValue("proxykey80", route2);

        Object handler2 = prometheusrecorder.getHandler();
        startupContext.putValue("proxykey81", handler2);

        Object fallbackroute = prometheusrecorder.fallbackRoute();
        startupContext.putValue("proxykey82", fallbackroute);

        Object fallbackhandler = prometheusrecorder.getFallbackHandler();
        startupContext.putValue("proxykey84", fallbackhandler);

        // Same pattern for the fallback pair: keys 85 and 86 get fresh calls, not the values
        // stored under 82 and 84.
        Object fallbackroute2 = prometheusrecorder.fallbackRoute();
        startupContext.putValue("proxykey85", fallbackroute2);

        Object fallbackhandler2 = prometheusrecorder.getFallbackHandler();
        startupContext.putValue("proxykey86", fallbackhandler2);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
