/*
 * Builds the static-init synthetic beans. Two suppliers from the context are wrapped with
 * ArcRecorder.createFunction and stored under new keys. Those two results, plus two further
 * context values, are put into a map keyed by bean identifier and passed to
 * initStaticSupplierBeans with an empty second map.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        Object[] extraArgs = $quarkus$createArray();
        deploy_0(context, extraArgs);
    }

    public void deploy_0(StartupContext context, Object[] extraArgs) {
        ArcRecorder recorder = new ArcRecorder();
        context.putValue("proxykey132", recorder.createFunction(
            (java.util.function.Supplier)context.getValue("proxykey101")));
        context.putValue("proxykey136", recorder.createFunction(
            (java.util.function.Supplier)context.getValue("proxykey111")));
        java.util.HashMap map1 = new java.util.HashMap();
        Object obj1 = context.getValue("proxykey136");
        map1.put("io_quarkus_smallrye_openapi_runtime_OpenApiRecorder$UserDefinedRuntimeFilters_f0aaf7440fd9d6194f5d91cce73ed2109e194e94", obj1);
        // proxykey123 and proxykey122 go into the map exactly as stored, unlike proxykey136 and
        // proxykey132, which are read back after being wrapped above.
        Object obj2 = context.getValue("proxykey123");
        map1.put("jakarta_validation_Validator_cc4ad66a17b1613cb2f3c90cebaea03765ed7c62", obj2);
        Object obj3 = context.getValue("proxykey122");
        map1.put("org_hibernate_validator_HibernateValidatorFactory_0a13438860acd148012034c1912c5ef4d51b8873", obj3);
        Object obj4 = context.getValue("proxykey132");
        map1.put("io_quarkus_jackson_runtime_JacksonSupport_56c398dc3fd5ab91aef6017dac718758e82b45da", obj4);
        java.util.HashMap map2 = new java.util.HashMap();
        // This is called only after all four entries have been added.
        recorder.initStaticSupplierBeans(map1, map2);
    }

    public Object[] $quarkus$createArray() {
        Object[] result = {

        };
        return result;
    }

}
