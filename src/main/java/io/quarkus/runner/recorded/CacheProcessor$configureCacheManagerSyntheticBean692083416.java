/*
 * Resolves the cache setup. It rebuilds the same CacheManagerRecorder as the cacheManagerInfos
 * task and gathers the three manager descriptions that task stored under keys 50, 56 and 57. It
 * passes them with the set of cache names to resolveCacheInfo and publishes the result under
 * "proxykey125".
 */
package io.quarkus.runner.recorded;

import io.quarkus.cache.runtime.CacheBuildConfig;
import io.quarkus.cache.runtime.CacheConfig;
import io.quarkus.cache.runtime.CacheManagerRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.microprofile.config.ConfigProvider;

public class CacheProcessor$configureCacheManagerSyntheticBean692083416 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("CacheProcessor.configureCacheManagerSyntheticBean");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] recordedObjects) {
        SmallRyeConfig config = (SmallRyeConfig) ConfigProvider.getConfig();
        var buildConfig = config.getConfigMapping(CacheBuildConfig.class, "quarkus.cache");

        SmallRyeConfig config2 = (SmallRyeConfig) ConfigProvider.getConfig();
        var runtimeConfig = config2.getConfigMapping(CacheConfig.class, "quarkus.cache");

        RuntimeValue<CacheConfig> cacheConfig = new RuntimeValue<>(runtimeConfig);
        CacheManagerRecorder cachemanagerrecorder = new CacheManagerRecorder(buildConfig, cacheConfig);

        // List order is no-op, without metrics, then Micrometer metrics, the same order in which
        // cacheManagerInfos stored them.
        Object cacheManagerInfos = new ArrayList();
        ((Collection) cacheManagerInfos).add(startupContext.getValue("proxykey50"));
        ((Collection) cacheManagerInfos).add(startupContext.getValue("proxykey56"));
        ((Collection) cacheManagerInfos).add(startupContext.getValue("proxykey57"));

        // A HashSet drops duplicates, so adding a name twice would still pass it once; here it
        // holds the single name "ai-image-caption-cache".
        Object cacheNames = new HashSet();
        ((Collection) cacheNames).add((java.lang.String) "ai-image-caption-cache");

        // The result goes under a new key instead of overwriting the inputs, so keys 50, 56 and 57
        // stay readable by other tasks.
        Object result125 = cachemanagerrecorder.resolveCacheInfo((Collection) cacheManagerInfos, (Set) cacheNames, (boolean) true);
        startupContext.putValue("proxykey125", result125);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
