/*
 * Creates the HTTP Basic authentication mechanism. Runtime and build-time HTTP configs are both
 * mapped from the "quarkus.http" prefix, and only the runtime one is wrapped in a RuntimeValue.
 * HttpSecurityRecorder builds the mechanism from both, and the result is stored under
 * "proxykey55".
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class HttpSecurityProcessor$initBasicAuth285971087 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HttpSecurityProcessor.initBasicAuth");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] recordedObjects) {
        SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
        var runtimeConfig = config.getConfigMapping(VertxHttpConfig.class, "quarkus.http");

        SmallRyeConfig config2 = (SmallRyeConfig) ConfigProvider.getConfig();
        // Same prefix as the runtime mapping but a different interface, giving the build-time view
        // of the same settings.
        var buildTimeConfig = config2.getConfigMapping(VertxHttpBuildTimeConfig.class, "quarkus.http");

        RuntimeValue<VertxHttpConfig> httpConfiguration = new RuntimeValue<>(runtimeConfig);
        // Constructor order is the runtime holder first, then the plain build-time mapping, the
        // reverse of CacheManagerRecorder's arguments.
        HttpSecurityRecorder httpsecurityrecorder = new HttpSecurityRecorder(httpConfiguration, buildTimeConfig);

        Object basicauthenticationmechanism = httpsecurityrecorder.basicAuthenticationMechanismBean();

        startupContext.putValue("proxykey55", basicauthenticationmechanism);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
