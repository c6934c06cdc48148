/*
 * Registers MicrometerProvider as a singleton bean in the Quarkus ArC container. The constructor
 * prepares one supplier per MicrometerProvider constructor argument, and create resolves them in
 * argument order and calls that constructor. get sends every lookup through the active Singleton
 * context, so the instance is built once and then reused. Equality rests on the fixed identifier
 * string, and the advertised types let the bean be injected as a MetricsProvider, a
 * MicrometerProvider or an Object.
 */
package io.smallrye.faulttolerance.metrics;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.arc.impl.Sets;
import io.smallrye.faulttolerance.Enablement;
import io.smallrye.faulttolerance.ExecutorHolder;

import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.inject.ConfigProperty_ArcAnnotationLiteral;

public class MicrometerProvider_Bean
        implements InjectableBean, Supplier {

    /**
     * Bean types the container matches injection points against; filled once in the constructor
     * and returned as is by getTypes.
     */
    private final Set types;

    /**
     * Yields an InstanceProvider for Provider<MeterRegistry>, so the first constructor argument is
     * a lazy handle rather than a registry resolved up front.
     */
    private final Supplier registryProviderSupplier;

    /**
     * Yields the provider that reads the smallrye.faulttolerance.micrometer.disabled config value
     * for the boolean constructor argument.
     */
    private final Supplier disabledSupplier;

    /**
     * Passed in by the caller and used unchanged; it must produce an InjectableReferenceProvider,
     * since doCreate casts its result to one.
     */
    private final Supplier executorSupplier;

    /**
     * Source of the Enablement argument; like executorSupplier, it is given by the caller and must
     * yield an InjectableReferenceProvider.
     */
    private final Supplier enablementSupplier;

    public MicrometerProvider_Bean(Supplier enablementSupplier, Supplier configSupplier,
            Supplier executorSupplier) {
        try {
            final ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // Types are loaded by name with initialize=false through the context class loader, so
            // the classes are located without running their static initializers; any failure here,
            // checked or not, escapes through rethrow$.
            this.registryProviderSupplier = new FixedValueSupplier<>(
                    new InstanceProvider<>(new ParameterizedTypeImpl(
                            Class.forName("jakarta.inject.Provider", false, Thread.currentThread().getContextClassLoader()),
                            new Type[] { Class.forName("io.micrometer.core.instrument.MeterRegistry", false,
                                    Thread.currentThread().getContextClassLoader()) },
                            null),
                            Qualifiers.IP_DEFAULT_QUALIFIERS, null,
                            Set.of(),
                            null, 0, false));
            this.enablementSupplier = enablementSupplier;
            Set disabledQualifiers = new HashSet<>();
            // Config key with default value false; the same literal goes into both sets, one
            // passed as the injection point's qualifiers and one as its annotations.
            disabledQualifiers.add(new ConfigProperty_ArcAnnotationLiteral("smallrye.faulttolerance.micrometer.disabled",
                    "false"));
            Set disabledAnnotations = new HashSet<>();
            disabledAnnotations.add(new ConfigProperty_ArcAnnotationLiteral("smallrye.faulttolerance.micrometer.disabled",
                    "false"));
            // Describes the injection point as parameter index 2 of MicrometerProvider(Provider,
            // Enablement, boolean, ExecutorHolder), which is the boolean, so the config provider
            // resolves the property against that exact constructor parameter.
            this.disabledSupplier = new FixedValueSupplier<>(new CurrentInjectionPointProvider(this, configSupplier,
                    boolean.class,
                    disabledQualifiers,
                    disabledAnnotations,
                    Reflections.findConstructor(
                            MicrometerProvider.class,
                            Provider.class,
                            Enablement.class,
                            boolean.class,
                            ExecutorHolder.class),
                    2, false));
            this.executorSupplier = executorSupplier;
            // Three types: MetricsProvider, MicrometerProvider and Object.
            this.types = Sets.of(
                    Class.forName("io.smallrye.faulttolerance.core.metrics.MetricsProvider", false, cl),
                    Class.forName("io.smallrye.faulttolerance.metrics.MicrometerProvider", false, cl),
                    Object.class);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Constant key for this bean; equals compares beans only by this string.
     */
    @Override
    public String getIdentifier() {
        return "Fjq5roXZAHow85NOexh5_pLiH9A";
    }

    @SuppressWarnings("unchecked")
    public Object get() {
        // Returns this bean itself, so the Supplier view hands out the bean definition rather than
        // a MicrometerProvider instance.
        return this;
    }

    /**
     * Resolves each dependency through its own child CreationalContextImpl of the given context,
     * in constructor-argument order: registry provider, enablement, disabled flag, executor
     * holder, so dependent objects are recorded under the parent context.
     */
    private MicrometerProvider doCreate(CreationalContext creationalContext) {
        MicrometerProvider instance;
        Object registryProvider;
        Object enablement;
        Object disabled;
        Object executorHolder;
        InjectableReferenceProvider beanProvider;
        Object dependentInstance;
        CreationalContextImpl localCtx;
        beanProvider = (InjectableReferenceProvider) registryProviderSupplier.get();
        localCtx = CreationalContextImpl.child(beanProvider, creationalContext);
        dependentInstance = beanProvider.get(localCtx);
        registryProvider = dependentInstance;
        beanProvider = (InjectableReferenceProvider) enablementSupplier.get();
        localCtx = CreationalContextImpl.child(beanProvider, creationalContext);
        dependentInstance = beanProvider.get(localCtx);
        enablement = dependentInstance;
        beanProvider = (InjectableReferenceProvider) disabledSupplier.get();
        localCtx = CreationalContextImpl.child(beanProvider, creationalContext);
        dependentInstance = beanProvider.get(localCtx);
        disabled = dependentInstance;
        // a missing config value falls back to the primitive default
        if (dependentInstance == null) {
            disabled = Boolean.valueOf(false);
        }
        beanProvider = (InjectableReferenceProvider) executorSupplier.get();
        localCtx = CreationalContextImpl.child(beanProvider, creationalContext);
        dependentInstance = beanProvider.get(localCtx);
        executorHolder = dependentInstance;
        // The (boolean) cast on an Object unboxes a Boolean, so the config provider must yield a
        // Boolean or null; null was replaced by false above, which keeps this unboxing from
        // throwing a NullPointerException.
        instance = new MicrometerProvider((Provider) registryProvider,
                (Enablement) enablement,
                (boolean) disabled,
                (ExecutorHolder) executorHolder);

        return instance;
    }

    /**
     * RuntimeExceptions pass through unchanged; any checked exception is wrapped in
     * CreationException.
     */
    @SuppressWarnings("unchecked")
    public MicrometerProvider create(CreationalContext creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw e;
            }
            throw new CreationException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public MicrometerProvider get(CreationalContext creationalContext) {
        // The passed context is ignored; a fresh CreationalContextImpl for this bean goes to the
        // Singleton context, which calls create only when it holds no instance yet and otherwise
        // returns the stored one.
        return (MicrometerProvider) Arc.container().getActiveContext(Singleton.class)
                .get((Contextual) this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return MicrometerProvider.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Two beans are equal when both are InjectableBeans with the same identifier, regardless
        // of their class.
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (o instanceof InjectableBean) {
            return this.getIdentifier().equals(((InjectableBean) o).getIdentifier());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Constant hash, consistent with equals because this class's identifier is also constant.
        return 1187039502;
    }

    public String toString() {
        return Beans.toString(this);
    }

    // throws checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the original Throwable is thrown
        // unchanged while callers see a RuntimeException return type.
        throw (T) thrown;
    }

}
