/*
 * Builds the execution context handler. A VertxCoreRecorder is created from the Vert.x and
 * thread-pool config mappings, and the single value at proxykey47 is passed in a list to
 * executionContextHandler. The result is stored as proxykey60, which
 * ThreadPoolSetup.createExecutor reads as its ContextHandler, so this task must run before that
 * one.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.util.ArrayList;

public class VertxCoreProcessor$createVertxContextHandlers911410617 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
        Object[] extraArgs = $quarkus$createArray();
        deploy_0(context, extraArgs);
    }

    public void deploy_0(StartupContext context, Object[] extraArgs) {
        // The recorder receives both mappings, even though this task calls only
        // executionContextHandler.
        Object obj1 = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.vertx.core.runtime.config.VertxConfiguration.class, "quarkus.vertx");
        Object obj2 = ((io.smallrye.config.SmallRyeConfig)org.eclipse.microprofile.config.ConfigProvider.getConfig()).getConfigMapping(io.quarkus.runtime.ThreadPoolConfig.class, "quarkus.thread-pool");
        RuntimeValue createdConfig1 = new RuntimeValue(obj1);
        RuntimeValue createdConfig2 = new RuntimeValue(obj2);
        VertxCoreRecorder recorder = new VertxCoreRecorder(createdConfig1, createdConfig2);
        // The list holds exactly one handler, the value read from proxykey47.
        ArrayList contextHandlers = new ArrayList(1);
        Object obj3 = context.getValue("proxykey47");
        contextHandlers.add(obj3);
        Object obj4 = recorder.executionContextHandler(contextHandlers);
        // ThreadPoolSetup casts this value to org.jboss.threads.ContextHandler, so it must be of
        // that type.
        context.putValue("proxykey60", obj4);
    }

    public Object[] $quarkus$createArray() {
        Object[] result = {

        };
        return result;
    }

}
