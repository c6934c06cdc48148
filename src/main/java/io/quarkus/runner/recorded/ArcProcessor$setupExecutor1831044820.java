/*
 * Hands the executor stored under "proxykey69" to ArcRecorder.initExecutor and stores nothing
 * back, so it depends on that key being present in the context when it runs.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ExecutorService;

public class ArcProcessor$setupExecutor1831044820 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.setupExecutor");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] recordedObjects) {
        ArcRecorder arcrecorder = new ArcRecorder();

        // The cast fails with ClassCastException if the value stored under this key is not an
        // ExecutorService.
        Object executor = (ExecutorService) startupContext.getValue("proxykey69");

        arcrecorder.initExecutor((ExecutorService) executor);

    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }
}
