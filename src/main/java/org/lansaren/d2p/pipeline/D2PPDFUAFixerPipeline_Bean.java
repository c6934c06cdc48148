/*
 * Tells the CDI container how to build a request-scoped D2PPDFUAFixerPipeline. The constructor
 * stores five suppliers, each yielding a reference provider. create resolves the protocol builder,
 * step information holder, steps provider factory, meter registry and content provider in that
 * order and passes them to the pipeline's constructor. get(context) hands out one shared client
 * proxy rather than an instance, and equality rests on the fixed identifier string.
 */
package org.lansaren.d2p.pipeline;

import io.micrometer.core.instrument.MeterRegistry;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.RequestScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

import org.lansaren.d2p.contentextraction.PageMCIDContentProvider;
import org.lansaren.d2p.pipeline.steps.providers.FixerPipelineStepsProviderFactory;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

public class D2PPDFUAFixerPipeline_Bean implements InjectableBean, Supplier {
    /**
     * The type is loaded with initialize set to false, so its static initializers do not run here;
     * any failure is rethrown as is through rethrow.
     */
    public D2PPDFUAFixerPipeline_Bean(Supplier protocolBuilderSupplier, Supplier stepInformationHolderSupplier, Supplier stepsProviderFactorySupplier, Supplier meterRegistrySupplier, Supplier contentProviderSupplier) {
        try {
            var classLoader = Thread.currentThread().getContextClassLoader();
            this.protocolBuilderSupplier = protocolBuilderSupplier;
            this.stepInformationHolderSupplier = stepInformationHolderSupplier;
            this.stepsProviderFactorySupplier = stepsProviderFactorySupplier;
            this.meterRegistrySupplier = meterRegistrySupplier;
            this.contentProviderSupplier = contentProviderSupplier;
            this.types = Sets.of(Class.forName("org.lansaren.d2p.pipeline.D2PPDFUAFixerPipeline", false, classLoader), Object.class);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Each supplier is asked for its provider only inside doCreate, so dependencies are looked up
     * per created instance, not when this object is built.
     */
    private final Supplier protocolBuilderSupplier;
    private final Supplier stepInformationHolderSupplier;
    private final Supplier stepsProviderFactorySupplier;
    private final Supplier meterRegistrySupplier;
    private final Supplier contentProviderSupplier;
    private final Set types;
    /**
     * volatile makes a proxy stored by one thread visible to other threads.
     */
    private volatile D2PPDFUAFixerPipeline_ClientProxy proxy;

    /**
     * Lazy and unlocked: threads racing here may each build a proxy, and the field keeps whichever
     * write lands last.
     */
    private D2PPDFUAFixerPipeline_ClientProxy proxy() {
        var v = proxy;
        if (v == null) {
            v = new D2PPDFUAFixerPipeline_ClientProxy("0nNqJZNjgtpI7qVpIrQGOGkboOM");
            proxy = v;
        }
        return v;
    }

    @Override
    public String getIdentifier() {
        return "0nNqJZNjgtpI7qVpIrQGOGkboOM";
    }

    @Override
    public Object get() {
        return this;
    }

    /**
     * Each dependency is fetched in a child of the given context, so objects created for it are
     * tracked under this bean's context. A provider that returns an object of the wrong type fails
     * at the casts with ClassCastException.
     */
    private D2PPDFUAFixerPipeline doCreate(CreationalContext context) {
        InjectableReferenceProvider protocolBuilderProvider = (InjectableReferenceProvider) protocolBuilderSupplier.get();
        Object protocolBuilder = protocolBuilderProvider.get(CreationalContextImpl.child(protocolBuilderProvider, context));
        InjectableReferenceProvider stepInformationHolderProvider = (InjectableReferenceProvider) stepInformationHolderSupplier.get();
        Object stepInformationHolder = stepInformationHolderProvider.get(CreationalContextImpl.child(stepInformationHolderProvider, context));
        InjectableReferenceProvider stepsProviderFactoryProvider = (InjectableReferenceProvider) stepsProviderFactorySupplier.get();
        Object stepsProviderFactory = stepsProviderFactoryProvider.get(CreationalContextImpl.child(stepsProviderFactoryProvider, context));
        InjectableReferenceProvider meterRegistryProvider = (InjectableReferenceProvider) meterRegistrySupplier.get();
        Object meterRegistry = meterRegistryProvider.get(CreationalContextImpl.child(meterRegistryProvider, context));
        InjectableReferenceProvider contentProviderProvider = (InjectableReferenceProvider) contentProviderSupplier.get();
        Object contentProvider = contentProviderProvider.get(CreationalContextImpl.child(contentProviderProvider, context));
        return new D2PPDFUAFixerPipeline((D2PFixerProtocolBuilder) protocolBuilder, (ActiveStepInformationHolder) stepInformationHolder, (FixerPipelineStepsProviderFactory) stepsProviderFactory, (MeterRegistry) meterRegistry, (PageMCIDContentProvider) contentProvider);
    }

    @Override
    public D2PPDFUAFixerPipeline create(CreationalContext context) {
        // Runtime exceptions pass through unchanged and checked ones are wrapped in
        // CreationException; the outer catch then throws the result on through rethrow.
        try {
            try {
                return doCreate(context);
            } catch (Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                throw new CreationException(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public D2PPDFUAFixerPipeline get(CreationalContext context) {
        return proxy();
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return RequestScoped.class;
    }

    @Override
    public Class getBeanClass() {
        return D2PPDFUAFixerPipeline.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    /**
     * Any InjectableBean with the same identifier counts as equal, whatever its class; hashCode
     * returns a constant, so equal beans always share a hash.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (!(other instanceof InjectableBean))
            return false;
        return "0nNqJZNjgtpI7qVpIrQGOGkboOM".equals(((InjectableBean) other).getIdentifier());
    }

    @Override
    public int hashCode() {
        return 1100462168;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable, checked or not, is thrown
     * without wrapping. The RuntimeException return type lets callers write throw rethrow(t) as
     * the last statement of a path.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
