/*
 * Describes the request-scoped D2PFixerService bean to the Arc container: its identifier, types,
 * scope and bean class, how an instance is built, and what injection points receive. create calls
 * the service's four-argument constructor with the pipeline, meter registry, save-mode string and
 * validation service, each taken from its supplier. get never builds an instance. It returns one
 * shared D2PFixerService_ClientProxy, which finds the instance for the active context at call
 * time.
 */
package org.lansaren.d2p.service;

import io.micrometer.core.instrument.MeterRegistry;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.RequestScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;
import org.lansaren.d2p.pipeline.D2PPDFUAFixerPipeline;
import org.lansaren.d2p.validation.PdfUaValidationService;

public class D2PFixerService_Bean
implements InjectableBean,
 Supplier {
    /**
     * Each supplier yields an InjectableReferenceProvider rather than the value itself; doCreate
     * calls that provider to obtain the dependency.
     */
    private final Supplier pipelineSupplier;
    private final Supplier saveModeSupplier;
    private final Supplier validationServiceSupplier;
    private final Supplier meterRegistrySupplier;
    /**
     * Created lazily in proxy() and reused afterwards; volatile so a proxy stored by one thread is
     * visible to the others.
     */
    private volatile D2PFixerService_ClientProxy clientProxy;
    private final Set types;

    private D2PFixerService_ClientProxy proxy() {
        D2PFixerService_ClientProxy proxy;
        // Read once into a local, so the null check and the returned value refer to the same
        // proxy.
        D2PFixerService_ClientProxy current = this.clientProxy;
        if (current == null) {
            proxy = new D2PFixerService_ClientProxy("vMX6XcEQxGOuUsLZ6NV6x5YVpoM");
            this.clientProxy = proxy;
        } else {
            proxy = current;
        }
        return proxy;
    }

    public D2PFixerService_Bean(Supplier pipelineSupplier, Supplier meterRegistrySupplier, Supplier saveModeProviderSupplier, Supplier validationServiceSupplier) {
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            this.pipelineSupplier = pipelineSupplier;
            this.meterRegistrySupplier = meterRegistrySupplier;
            // Both sets hold the ConfigProperty literal for 'd2p.pdf.save-mode' with default
            // 'incremental', matching the annotation on the service constructor's third parameter.
            HashSet qualifiers = new HashSet();
            ConfigProperty_ArcAnnotationLiteral qualifierLiteral = new ConfigProperty_ArcAnnotationLiteral("d2p.pdf.save-mode", "incremental");
            qualifiers.add(qualifierLiteral);
            HashSet annotations = new HashSet();
            ConfigProperty_ArcAnnotationLiteral annotationLiteral = new ConfigProperty_ArcAnnotationLiteral("d2p.pdf.save-mode", "incremental");
            annotations.add(annotationLiteral);
            Class[] parameterTypes = new Class[4];
            parameterTypes[0] = D2PPDFUAFixerPipeline.class;
            parameterTypes[1] = MeterRegistry.class;
            parameterTypes[2] = String.class;
            parameterTypes[3] = PdfUaValidationService.class;
            // This constructor, found by its four parameter types, together with index 2, tells
            // the injection-point provider that the value being injected is the String parameter
            // saveMode.
            Constructor constructor = Reflections.findConstructor(D2PFixerService.class, parameterTypes);
            Class requiredType = String.class;
            CurrentInjectionPointProvider injectionPointProvider = new CurrentInjectionPointProvider<D2PFixerService_Bean>(this, saveModeProviderSupplier, requiredType, qualifiers, annotations, constructor, 2, false);
            // Stored as a Supplier like the other three dependencies, so doCreate treats all four
            // the same way.
            this.saveModeSupplier = new FixedValueSupplier(injectionPointProvider);
            this.validationServiceSupplier = validationServiceSupplier;
            Object[] beanTypes = new Object[2];
            // Loaded by name without initialising the class; a ClassNotFoundException, which is
            // checked, leaves through the catch below via rethrow.
            beanTypes[0] = Class.forName("org.lansaren.d2p.service.D2PFixerService", false, classLoader);
            beanTypes[1] = Object.class;
            // These two types are the ones an injection point can declare to receive this bean.
            this.types = Sets.of(beanTypes);
        }
        catch (Throwable throwable) {
            throw D2PFixerService_Bean.rethrow(throwable);
        }
    }

    public String getIdentifier() {
        return "vMX6XcEQxGOuUsLZ6NV6x5YVpoM";
    }

    public Object get() {
        return this;
    }

    private D2PFixerService doCreate(CreationalContext creationalContext) {
        // Dependencies are fetched in constructor-parameter order; each gets a child of the
        // service's creational context, so objects created for it are tied to that context.
        Object pipeline = this.pipelineSupplier.get();
        CreationalContextImpl pipelineContext = CreationalContextImpl.child((InjectableReferenceProvider)pipeline, creationalContext);
        pipeline = ((InjectableReferenceProvider)pipeline).get(pipelineContext);
        Object meterRegistry = this.meterRegistrySupplier.get();
        CreationalContextImpl meterRegistryContext = CreationalContextImpl.child((InjectableReferenceProvider)meterRegistry, creationalContext);
        meterRegistry = ((InjectableReferenceProvider)meterRegistry).get(meterRegistryContext);
        Object saveMode = this.saveModeSupplier.get();
        CreationalContextImpl saveModeContext = CreationalContextImpl.child((InjectableReferenceProvider)saveMode, creationalContext);
        saveMode = ((InjectableReferenceProvider)saveMode).get(saveModeContext);
        Object validationService = this.validationServiceSupplier.get();
        CreationalContextImpl validationServiceContext = CreationalContextImpl.child((InjectableReferenceProvider)validationService, creationalContext);
        validationService = ((InjectableReferenceProvider)validationService).get((CreationalContext)validationServiceContext);
        return new D2PFixerService((D2PPDFUAFixerPipeline)pipeline, (MeterRegistry)meterRegistry, (String)saveMode, (PdfUaValidationService)validationService);
    }

    /**
     * Builds a real instance: runtime exceptions pass through, checked exceptions are wrapped in
     * CreationException, and the outer catch rethrows anything, Errors included, unchanged.
     */
    public D2PFixerService create(CreationalContext creationalContext) {
        try {
            D2PFixerService d2PFixerService;
            try {
                d2PFixerService = this.doCreate(creationalContext);
            }
            catch (Exception exception) {
                if (exception instanceof RuntimeException) {
                    throw (RuntimeException)exception;
                }
                throw new CreationException((Throwable)exception);
            }
            return d2PFixerService;
        }
        catch (Throwable throwable) {
            throw D2PFixerService_Bean.rethrow(throwable);
        }
    }

    /**
     * Injection points get the shared proxy, not a new instance, and the creational context is not
     * used.
     */
    public D2PFixerService get(CreationalContext creationalContext) {
        return (D2PFixerService)this.proxy();
    }

    public Set getTypes() {
        return this.types;
    }

    /**
     * The proxy's constructor uses this scope to choose the context it resolves instances from.
     */
    public Class getScope() {
        return RequestScoped.class;
    }

    public Class getBeanClass() {
        return D2PFixerService.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    /**
     * Two beans count as equal when their identifiers match, whatever class they are.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && object instanceof InjectableBean) {
            return "vMX6XcEQxGOuUsLZ6NV6x5YVpoM".equals(((InjectableBean)object).getIdentifier());
        }
        return false;
    }

    /**
     * A fixed value that does not depend on any state.
     */
    public int hashCode() {
        return 1000541999;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it as checked
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is inferred as an unchecked type at the call site, so checked throwables escape
        // without a throws clause; the RuntimeException return type lets callers write throw
        // rethrow(t), which Java's flow analysis sees as ending the path.
        throw (T) throwable;
    }
}
