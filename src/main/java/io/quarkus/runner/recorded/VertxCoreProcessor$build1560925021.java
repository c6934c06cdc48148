/*
 * Configures Vert.x. It wraps the Vert.x and thread-pool config mappings for a VertxCoreRecorder,
 * calls configureVertx with the NORMAL launch mode, the shutdown context, the metrics options and
 * the executor, and then asks the same recorder for its main and boss suppliers. It depends on
 * proxykey67 from VertxBinderProcessor and proxykey69 from ThreadPoolSetup. Its three outputs feed
 * SyntheticBeansProcessor.initRuntime.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.util.ArrayList;

public class VertxCoreProcessor$build1560925021 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        Object[] extraArgs = $quarkus$createArray();
        deploy_0(context, extraArgs);
    }

    public void deploy_0(StartupContext context, Object[] extraArgs) {
        // Two mappings are read, under the quarkus.vertx and quarkus.thread-pool prefixes. They
        // are passed to the constructor in that order.
        Object obj1 = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.core.runtime.config.VertxConfiguration.class, "quarkus.vertx");
        Object obj2 = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.runtime.ThreadPoolConfig.class, "quarkus.thread-pool");
        RuntimeValue createdConfig1 = new RuntimeValue(obj1);
        RuntimeValue createdConfig2 = new RuntimeValue(obj2);
        VertxCoreRecorder recorder = new VertxCoreRecorder(createdConfig1, createdConfig2);
        // The list is sized for the single metrics options value that is read from proxykey67.
        ArrayList metricsOptions = new ArrayList(1);
        Object obj3 = context.getValue("proxykey67");
        metricsOptions.add(obj3);
        io.quarkus.runtime.LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        io.quarkus.runtime.ShutdownContext shutdownContext = (io.quarkus.runtime.ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext");
        // The executor must be an ExecutorService; otherwise the cast throws.
        java.util.concurrent.ExecutorService executor = (java.util.concurrent.ExecutorService)context.getValue("proxykey69");
        Object obj4 = recorder.configureVertx(launchMode, shutdownContext, metricsOptions, executor);
        context.putValue("proxykey74", obj4);
        // mainSupplier and bossSupplier are called after configureVertx on the same recorder.
        // Their results, proxykey77 and proxykey78, become the two EventLoopGroup beans in
        // initRuntime.
        Object obj5 = recorder.mainSupplier();
        context.putValue("proxykey77", obj5);
        Object obj6 = recorder.bossSupplier();
        context.putValue("proxykey78", obj6);
    }

    public Object[] $quarkus$createArray() {
        Object[] result = {

        };
        return result;
    }

}
