/*
 * Turns on HTTP metrics binding. deploy_0 maps the Micrometer build-time config plus three runtime
 * binder configs, for HTTP server, HTTP client and Vert.x, each from its own prefix. It wraps the
 * runtime mappings in RuntimeValue holders and builds a MicrometerRecorder from all four.
 * configureHttpMetrics is then called with two true flags, and its result is stored under
 * "proxykey62". createRootRegistry builds the same recorder type with empty holders, whereas this
 * task fills all three.
 */
package io.quarkus.runner.recorded;

import io.quarkus.micrometer.runtime.MicrometerRecorder;
import io.quarkus.micrometer.runtime.config.MicrometerConfig;
import io.quarkus.micrometer.runtime.config.runtime.HttpClientConfig;
import io.quarkus.micrometer.runtime.config.runtime.HttpServerConfig;
import io.quarkus.micrometer.runtime.config.runtime.VertxConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class HttpBinderProcessor$enableHttpBinders55378937 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HttpBinderProcessor.enableHttpBinders");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] recordedObjects) {
        SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
        var buildConfig = config.getConfigMapping(MicrometerConfig.class, "quarkus.micrometer");

        SmallRyeConfig config2 = (SmallRyeConfig) ConfigProvider.getConfig();
        var httpServerConfig = config2.getConfigMapping(HttpServerConfig.class, "quarkus.micrometer.binder.http-server");

        SmallRyeConfig config3 = (SmallRyeConfig) ConfigProvider.getConfig();
        var httpClientConfig = config3.getConfigMapping(HttpClientConfig.class, "quarkus.micrometer.binder.http-client");

        SmallRyeConfig config4 = (SmallRyeConfig) ConfigProvider.getConfig();
        var vertxConfig = config4.getConfigMapping(VertxConfig.class, "quarkus.micrometer.binder.vertx");

        // Only the runtime mappings are wrapped; the build-time MicrometerConfig is passed to the
        // constructor as is.
        RuntimeValue<HttpServerConfig> artifactHttpServerConfig = new RuntimeValue<>(httpServerConfig);
        RuntimeValue<HttpClientConfig> artifactHttpClientConfig = new RuntimeValue<>(httpClientConfig);
        RuntimeValue<VertxConfig> artifactVertxConfig = new RuntimeValue<>(vertxConfig);
        MicrometerRecorder micrometerrecorder = new MicrometerRecorder(buildConfig, artifactHttpServerConfig, artifactHttpClientConfig, artifactVertxConfig);

        Object result62 = micrometerrecorder.configureHttpMetrics((boolean) true, (boolean) true);
        startupContext.putValue("proxykey62", result62);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
