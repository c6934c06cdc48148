/*
 * Builds the runtime synthetic beans by passing fifteen values from the shared StartupContext
 * through ArcRecorder.createFunction, storing each result under a new key, and then collecting
 * those results into a map keyed by bean identifier for initRuntimeSupplierBeans. deploy records
 * the step name, builds an empty argument array and hands off to deploy_0. Several inputs are
 * written by other tasks: proxykey69 by ThreadPoolSetup.createExecutor, and proxykey74, proxykey77
 * and proxykey78 by VertxCoreProcessor.build. Those tasks must therefore run before this one.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        // The step name is set before any value is read or written, so it applies to everything
        // deploy_0 does.
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        Object[] extraArgs = $quarkus$createArray();
        deploy_0(context, extraArgs);
    }

    public void deploy_0(StartupContext context, Object[] extraArgs) {
        ArcRecorder recorder = new ArcRecorder();
        // Each stored value is cast to the type the matching createFunction overload takes:
        // Supplier, RuntimeValue or Object. A value of any other type fails here with a
        // ClassCastException.
        context.putValue("proxykey134", recorder.createFunction(
            (java.util.function.Supplier)context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args")));
        context.putValue("proxykey135", recorder.createFunction(
            (java.util.function.Supplier)context.getValue("proxykey55")));
        context.putValue("proxykey137", recorder.createFunction(
            (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey62")));
        context.putValue("proxykey138", recorder.createFunction(
            (java.util.function.Supplier)context.getValue("proxykey65")));
        // proxykey69 holds the executor returned by ThreadPoolSetup. It is passed as a plain
        // Object, and its wrapped form reaches the map below under the ScheduledExecutorService
        // identifier.
        context.putValue("proxykey139", recorder.createFunction(
            (java.lang.Object)context.getValue("proxykey69")));
        // proxykey74, proxykey78 and proxykey77 come from VertxCoreProcessor.build and end up
        // under the Vertx entry and the two EventLoopGroup entries.
        context.putValue("proxykey140", recorder.createFunction(
            (java.util.function.Supplier)context.getValue("proxykey74")));
        context.putValue("proxykey141", recorder.createFunction(
            (java.util.function.Supplier)context.getValue("proxykey78")));
        context.putValue("proxykey142", recorder.createFunction(
            (java.util.function.Supplier)context.getValue("proxykey77")));
        context.putValue("proxykey143", recorder.createFunction(
            (java.util.function.Supplier)context.getValue("proxykey88")));
        context.putValue("proxykey144", recorder.createFunction(
            (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey94")));
        context.putValue("proxykey145", recorder.createFunction(
            (io.quarkus.runtime.RuntimeValue)context.getValue("proxykey95")));
        context.putValue("proxykey146", recorder.createFunction(
            (java.util.function.Supplier)context.getValue("proxykey105")));
        context.putValue("proxykey147", recorder.createFunction(
            (java.util.function.Supplier)context.getValue("proxykey109")));
        context.putValue("proxykey148", recorder.createFunction(
            (java.util.function.Supplier)context.getValue("proxykey125")));
        context.putValue("proxykey149", recorder.createFunction(
            (java.util.function.Supplier)context.getValue("proxykey130")));
        // The map is filled only after every createFunction result has been stored, because each
        // entry reads one of those keys back. For example, proxykey62 is wrapped into proxykey137,
        // which is then placed under the HttpBinderConfiguration identifier.
        java.util.HashMap map1 = new java.util.HashMap();
        Object obj1 = context.getValue("proxykey137");
        map1.put("io_quarkus_micrometer_runtime_binder_HttpBinderConfiguration_ed52a13ec8122ca194e382508d73ec7220bb7732", obj1);
        Object obj2 = context.getValue("proxykey141");
        // There are two EventLoopGroup entries, fed by proxykey141 and proxykey142. They stay
        // separate only because their identifier suffixes differ.
        map1.put("io_netty_channel_EventLoopGroup_06abb04b8d3bf6733527a55687d18606021e7fd3", obj2);
        Object obj3 = context.getValue("proxykey149");
        map1.put("io_quarkus_tls_TlsConfigurationRegistry_c3690e7f4866a79befda78c4c24a5b11fe6d5e3a", obj3);
        Object obj4 = context.getValue("proxykey134");
        // The raw command-line arguments supplier, wrapped into proxykey134, is registered under
        // the plain Object identifier.
        map1.put("java_lang_Object_b49eef409da9bd88621c260e1a58c4aaaa2f771a", obj4);
        Object obj5 = context.getValue("proxykey144");
        map1.put("io_vertx_ext_web_Router_c4b5b978284772a5145c279f1fc79bbfdf406675", obj5);
        Object obj6 = context.getValue("proxykey138");
        map1.put("java_util_concurrent_ExecutorService_5c890da2586422cd5c2dcc05d69bab75eda938b4", obj6);
        Object obj7 = context.getValue("proxykey147");
        map1.put("org_eclipse_microprofile_openapi_OASFilter_0d9334d9bf0819e40e0fb242b8fa447168dd0eb9", obj7);
        Object obj8 = context.getValue("proxykey135");
        map1.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_5d8cd432eb19b071245394468a24fceab684333e", obj8);
        Object obj9 = context.getValue("proxykey143");
        map1.put("io_smallrye_context_SmallRyeManagedExecutor_c8a6ee336643116a9fee059a268fd28fbb8024a8", obj9);
        Object obj10 = context.getValue("proxykey142");
        map1.put("io_netty_channel_EventLoopGroup_67c518110073b27accf75cf9340a9d4b218043d8", obj10);
        Object obj11 = context.getValue("proxykey139");
        map1.put("java_util_concurrent_ScheduledExecutorService_1b99e1c346b34659814e428c17b35c11784b2a51", obj11);
        Object obj12 = context.getValue("proxykey148");
        map1.put("io_quarkus_cache_CacheManager_e2c6d2d7532b27210b7ce78f72696168da9c5c33", obj12);
        Object obj13 = context.getValue("proxykey145");
        map1.put("io_vertx_mutiny_ext_web_Router_699a59409fb0af34fca1a238b17f88f025b00790", obj13);
        Object obj14 = context.getValue("proxykey146");
        map1.put("io_quarkus_jfr_runtime_runtime_QuarkusRuntimeInfo_b2ffc48aa62ad0e875a5796a4d1a4dfc4715649c", obj14);
        Object obj15 = context.getValue("proxykey140");
        map1.put("io_vertx_core_Vertx_74affa450965de1cd6a7217ce7ce0dbad2c16185", obj15);
        // The second map is passed empty.
        java.util.HashMap map2 = new java.util.HashMap();
        // This call comes last, so it sees all fifteen entries.
        recorder.initRuntimeSupplierBeans(map1, map2);
    }

    /**
     * The array has no elements, so deploy_0 receives an empty extraArgs.
     */
    public Object[] $quarkus$createArray() {
        Object[] result = {

        };
        return result;
    }

}
