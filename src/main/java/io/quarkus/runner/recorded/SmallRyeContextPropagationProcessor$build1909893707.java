/*
 * Configures SmallRye Context Propagation at runtime. configureRuntime first receives the executor
 * under "proxykey69" and the shutdown context. initializeManagedExecutor is then given that
 * executor, and its result is stored under "proxykey88".
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1909893707 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] recordedObjects) {
        SmallRyeContextPropagationRecorder smallryecontextpropagationrecorder = new SmallRyeContextPropagationRecorder();

        Object executor = (ExecutorService) startupContext.getValue("proxykey69");

        Object shutdownContext = (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext");

        smallryecontextpropagationrecorder.configureRuntime((ExecutorService) executor, (ShutdownContext) shutdownContext);

        // The executor is read from the context again instead of reusing the local variable; both
        // reads use "proxykey69", so they get the same value unless something replaces it between
        // the calls.
        Object result88 = smallryecontextpropagationrecorder.initializeManagedExecutor((ExecutorService) startupContext.getValue("proxykey69"));
        startupContext.putValue("proxykey88", result88);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
