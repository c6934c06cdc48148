/*
 * Creates the thread factory. A VertxCoreRecorder is built from the Vert.x and thread-pool config
 * mappings, and createThreadFactory is called with the NORMAL launch mode. The factory is stored
 * as proxykey48, which ThreadPoolSetup.createExecutor needs, so this task runs before it.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

public class VertxCoreProcessor$createVertxThreadFactory1036986175 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        Object[] extraArgs = $quarkus$createArray();
        deploy_0(context, extraArgs);
    }

    public void deploy_0(StartupContext context, Object[] extraArgs) {
        Object obj1 = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.core.runtime.config.VertxConfiguration.class, "quarkus.vertx");
        Object obj2 = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.runtime.ThreadPoolConfig.class, "quarkus.thread-pool");
        RuntimeValue createdConfig1 = new RuntimeValue(obj1);
        RuntimeValue createdConfig2 = new RuntimeValue(obj2);
        VertxCoreRecorder recorder = new VertxCoreRecorder(createdConfig1, createdConfig2);
        // The launch mode is fixed here rather than read from the context.
        io.quarkus.runtime.LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        Object obj3 = recorder.createThreadFactory(launchMode);
        // ThreadPoolSetup casts this value to java.util.concurrent.ThreadFactory, so the stored
        // value must be of that type.
        context.putValue("proxykey48", obj3);
    }

    public Object[] $quarkus$createArray() {
        Object[] result = {

        };
        return result;
    }

}
