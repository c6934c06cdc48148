/*
 * Sets up Mutiny at runtime. It fetches the executor under "proxykey69", the shutdown context and
 * a context handler under "proxykey60", and gives all three to configureMutinyInfrastructure.
 * Nothing is stored back.
 */
package io.quarkus.runner.recorded;

import io.quarkus.mutiny.runtime.MutinyInfrastructure;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ScheduledExecutorService;

import org.jboss.threads.ContextHandler;

public class MutinyProcessor$runtimeInit866247078 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("MutinyProcessor.runtimeInit");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] recordedObjects) {
        MutinyInfrastructure mutinyinfrastructure = new MutinyInfrastructure();

        // setupExecutor and the context-propagation task read this key as a plain ExecutorService,
        // but here it is cast to ScheduledExecutorService, so the stored object must implement
        // that interface or the cast throws ClassCastException.
        Object executor = (ScheduledExecutorService) startupContext.getValue("proxykey69");

        Object shutdownContext = (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext");

        Object contextHandler = (ContextHandler) startupContext.getValue("proxykey60");

        mutinyinfrastructure.configureMutinyInfrastructure((ScheduledExecutorService) executor, (ShutdownContext) shutdownContext, (ContextHandler) contextHandler);

    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
