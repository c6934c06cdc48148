/*
 * Creates the main executor. The thread-pool config mapping is wrapped for an ExecutorRecorder,
 * and setupRunTime receives the shutdown context, a fixed NORMAL launch mode, a thread factory and
 * a context handler. The returned executor is stored as proxykey69. It needs proxykey48 from
 * createVertxThreadFactory and proxykey60 from createVertxContextHandlers, so both of those tasks
 * must run before this one.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        Object[] extraArgs = $quarkus$createArray();
        deploy_0(context, extraArgs);
    }

    public void deploy_0(StartupContext context, Object[] extraArgs) {
        // The mapping is read under the quarkus.thread-pool prefix and wrapped in a RuntimeValue,
        // because the recorder's constructor takes that type.
        Object obj1 = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.runtime.ThreadPoolConfig.class, "quarkus.thread-pool");
        RuntimeValue createdConfig = new RuntimeValue(obj1);
        ExecutorRecorder recorder = new ExecutorRecorder(createdConfig);
        io.quarkus.runtime.ShutdownContext shutdownContext = (io.quarkus.runtime.ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext");
        // valueOf requires the exact constant name, so any other spelling throws an
        // IllegalArgumentException.
        io.quarkus.runtime.LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
        java.util.concurrent.ThreadFactory threadFactory = (java.util.concurrent.ThreadFactory)context.getValue("proxykey48");
        org.jboss.threads.ContextHandler contextHandler = (org.jboss.threads.ContextHandler)context.getValue("proxykey60");
        Object obj2 = recorder.setupRunTime(shutdownContext, launchMode, threadFactory, contextHandler);
        // VertxCoreProcessor.build reads this back as its ExecutorService, and
        // SyntheticBeansProcessor.initRuntime wraps it too.
        context.putValue("proxykey69", obj2);
    }

    public Object[] $quarkus$createArray() {
        Object[] result = {

        };
        return result;
    }

}
