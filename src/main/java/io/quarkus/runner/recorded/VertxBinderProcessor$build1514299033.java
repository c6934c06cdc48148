/*
 * Obtains the Vert.x metrics options from VertxMeterBinderRecorder and stores them as proxykey67.
 * VertxCoreProcessor.build reads that key, so this task has to run first.
 */
package io.quarkus.runner.recorded;

import io.quarkus.micrometer.runtime.binder.vertx.VertxMeterBinderRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxBinderProcessor$build1514299033 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxBinderProcessor.build");
        Object[] extraArgs = $quarkus$createArray();
        deploy_0(context, extraArgs);
    }

    public void deploy_0(StartupContext context, Object[] extraArgs) {
        VertxMeterBinderRecorder recorder = new VertxMeterBinderRecorder();
        Object obj1 = recorder.setVertxMetricsOptions();
        // This is the only value this task publishes.
        context.putValue("proxykey67", obj1);
    }

    public Object[] $quarkus$createArray() {
        Object[] result = {

        };
        return result;
    }

}
