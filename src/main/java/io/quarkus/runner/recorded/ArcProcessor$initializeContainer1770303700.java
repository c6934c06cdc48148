/*
 * Starts the dependency-injection container during startup. deploy records the step name on the
 * StartupContext, then calls deploy_0. deploy_0 reads the shutdown context and a runtime value
 * stored earlier under "proxykey41", and passes both to ArcRecorder.initContainer with false. It
 * stores the result under "proxykey160" for later tasks. Any throwable from these calls leaves
 * unchanged through rethrow.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ArcProcessor$initializeContainer1770303700 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.initializeContainer");
        // The recorded-object array is empty, so deploy_0 works only from values already held in
        // the context.
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] recordedObjects) {
        try {
            ArcRecorder arcrecorder = new ArcRecorder();

            Object shutdown = (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext");
            Object configClassesConsumer = (RuntimeValue) startupContext.getValue("proxykey41");

            Object result160 = arcrecorder.initContainer((ShutdownContext) shutdown, (RuntimeValue) configClassesConsumer, (boolean) false);
            startupContext.putValue("proxykey160", result160);
        } catch (Throwable throwable) {
            // rethrow never returns normally; putting throw in front lets the compiler treat this
            // branch as ending, while the original exception, checked or not, reaches the caller
            // with its own type.
            throw rethrow(throwable);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
