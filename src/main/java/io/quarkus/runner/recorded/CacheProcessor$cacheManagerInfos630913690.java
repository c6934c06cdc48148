/*
 * Builds three cache-manager descriptions and publishes them for the synthetic-bean task. deploy_0
 * maps the "quarkus.cache" prefix twice, once as build-time config and once as runtime config. It
 * wraps the runtime mapping in a RuntimeValue and creates one CacheManagerRecorder from both. The
 * no-op, metrics-free and Micrometer-metrics variants go under "proxykey50", "proxykey56" and
 * "proxykey57". configureCacheManagerSyntheticBean reads those keys back, so this task has to run
 * before it.
 */
package io.quarkus.runner.recorded;

import io.quarkus.cache.runtime.CacheBuildConfig;
import io.quarkus.cache.runtime.CacheConfig;
import io.quarkus.cache.runtime.CacheManagerRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class CacheProcessor$cacheManagerInfos630913690 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("CacheProcessor.cacheManagerInfos");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] recordedObjects) {
        SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
        var buildConfig = config.getConfigMapping(CacheBuildConfig.class, "quarkus.cache");

        SmallRyeConfig config2 = (SmallRyeConfig) ConfigProvider.getConfig();
        // Same prefix as the line above but a different mapping interface, so build-time and
        // runtime properties are read from one namespace.
        var runtimeConfig = config2.getConfigMapping(CacheConfig.class, "quarkus.cache");

        RuntimeValue<CacheConfig> cacheConfig = new RuntimeValue<>(runtimeConfig);
        CacheManagerRecorder cachemanagerrecorder = new CacheManagerRecorder(buildConfig, cacheConfig);

        Object result50 = cachemanagerrecorder.noOpCacheManagerInfo();
        startupContext.putValue("proxykey50", result50);

        Object result56 = cachemanagerrecorder.getCacheManagerInfoWithoutMetrics();
        startupContext.putValue("proxykey56", result56);

        Object result57 = cachemanagerrecorder.getCacheManagerInfoWithMicrometerMetrics();
        startupContext.putValue("proxykey57", result57);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
