/*
 * Registers application information for Java Flight Recorder. deploy_0 maps the "quarkus.jfr"
 * runtime config and wraps it in a RuntimeValue for a JfrRecorder. It builds a list of feature
 * names and passes that list with a fixed version string to quarkusInfoSupplier. The returned
 * value is stored under "proxykey105".
 */
package io.quarkus.runner.recorded;

import io.quarkus.jfr.runtime.JfrRecorder;
import io.quarkus.jfr.runtime.config.JfrRuntimeConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.microprofile.config.ConfigProvider;

public class JfrProcessor$registerVersion1651158311 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("JfrProcessor.registerVersion");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] recordedObjects) {
        SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
        var jfrRuntimeConfig = config.getConfigMapping(JfrRuntimeConfig.class, "quarkus.jfr");

        RuntimeValue<JfrRuntimeConfig> jfrRuntimeConfiguration = new RuntimeValue<>(jfrRuntimeConfig);
        JfrRecorder jfrrecorder = new JfrRecorder(jfrRuntimeConfiguration);

        // The initial capacity of 16 equals the number of names added below, so the list does not
        // grow; adding more only makes ArrayList resize.
        Object features = new ArrayList(16);
        ((Collection) features).add((java.lang.String) "cache");
        ((Collection) features).add((java.lang.String) "awt");
        ((Collection) features).add((java.lang.String) "rest-client");
        ((Collection) features).add((java.lang.String) "vertx");
        ((Collection) features).add((java.lang.String) "pdfbox");
        ((Collection) features).add((java.lang.String) "rest-jackson");
        ((Collection) features).add((java.lang.String) "hibernate-validator");
        ((Collection) features).add((java.lang.String) "rest-client-jackson");
        ((Collection) features).add((java.lang.String) "micrometer");
        ((Collection) features).add((java.lang.String) "smallrye-openapi");
        ((Collection) features).add((java.lang.String) "cdi");
        ((Collection) features).add((java.lang.String) "rest");
        ((Collection) features).add((java.lang.String) "jfr");
        ((Collection) features).add((java.lang.String) "smallrye-health");
        ((Collection) features).add((java.lang.String) "smallrye-context-propagation");
        ((Collection) features).add((java.lang.String) "smallrye-fault-tolerance");

        // An ArrayList keeps insertion order and allows duplicates, unlike the HashSet used for
        // cache names, so the features reach quarkusInfoSupplier in exactly the order added.
        Object result105 = jfrrecorder.quarkusInfoSupplier((java.lang.String) "3.27.2", (List) features);
        startupContext.putValue("proxykey105", result105);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
