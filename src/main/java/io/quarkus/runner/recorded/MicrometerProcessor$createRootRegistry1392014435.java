/*
 * Creates the root Micrometer registry. deploy_0 maps only the "quarkus.micrometer" build-time
 * config and builds a MicrometerRecorder with three empty RuntimeValue holders. It calls
 * createRootRegistry with the paths "/q/" and "/" and stores the returned metrics factory under
 * "proxykey168".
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

public class MicrometerProcessor$createRootRegistry1392014435 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("MicrometerProcessor.createRootRegistry");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] recordedObjects) {
        SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
        var buildConfig = config.getConfigMapping(MicrometerConfig.class, "quarkus.micrometer");

        // Made with the no-argument constructor, so this recorder instance gets no server, client
        // or Vert.x config, unlike the one in enableHttpBinders.
        RuntimeValue<HttpServerConfig> artifactHttpServerConfig = new RuntimeValue<>();
        RuntimeValue<HttpClientConfig> artifactHttpClientConfig = new RuntimeValue<>();
        RuntimeValue<VertxConfig> artifactVertxConfig = new RuntimeValue<>();
        MicrometerRecorder micrometerrecorder = new MicrometerRecorder(buildConfig, artifactHttpServerConfig, artifactHttpClientConfig, artifactVertxConfig);

        Object metricsFactory = micrometerrecorder.createRootRegistry((java.lang.String) "/q/", (java.lang.String) "/");
        startupContext.putValue("proxykey168", metricsFactory);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
