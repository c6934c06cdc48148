/*
 * Registers D2PFixerResource as a request-scoped bean in the ArC container. create builds a
 * D2PFixerResource_Subclass with an interceptor, fills its four injected fields from the suppliers
 * given to the constructor, then marks it constructed. get never creates an instance and instead
 * hands out one cached client proxy. Equality rests on the fixed identifier, and the bean is
 * visible under the types Object and D2PFixerResource.
 */
package org.lansaren.d2p;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableInterceptor;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.RequestScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

import org.lansaren.d2p.model.ConversionPropertiesHolder;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;
import org.lansaren.d2p.service.D2PFixerService;

public class D2PFixerResource_Bean
        implements
            InjectableBean,
            Supplier {

    /**
     * Types the container matches injection points against; set once in the constructor and
     * returned by getTypes.
     */
    private final Set types;

    /**
     * Lazily created client proxy; volatile so a proxy written by one thread is seen fully built
     * by others.
     */
    private volatile D2PFixerResource_ClientProxy proxy;

    /**
     * Each dependency supplier must yield an InjectableReferenceProvider, since doCreate casts its
     * result to one.
     */
    private final Supplier objectMapperSupplier;

    private final Supplier protocolSupplier;

    private final Supplier propertiesHolderSupplier;

    private final Supplier fixerServiceSupplier;

    /**
     * Yields the InjectableInterceptor handed to the D2PFixerResource_Subclass constructor.
     */
    private final Supplier interceptorSupplier;

    public D2PFixerResource_Bean(Supplier fixerServiceSupplier, Supplier objectMapperSupplier,
            Supplier propertiesHolderSupplier, Supplier protocolSupplier, Supplier interceptorSupplier) {
        try {
            final ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.fixerServiceSupplier = fixerServiceSupplier;
            this.objectMapperSupplier = objectMapperSupplier;
            this.propertiesHolderSupplier = propertiesHolderSupplier;
            this.protocolSupplier = protocolSupplier;
            this.interceptorSupplier = interceptorSupplier;
            // Classes are loaded by name with initialize=false through the context class loader;
            // any failure is rethrown unchecked through rethrow$.
            this.types = Sets.of(
                    Object.class,
                    Class.forName("org.lansaren.d2p.D2PFixerResource", false, cl));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Constant key; equals compares beans by it, and proxy passes it to each client proxy it
     * builds.
     */
    @Override
    public String getIdentifier() {
        return "Za0-lEA7IUa6Y4J-C4mQ-hVs-9o";
    }

    @SuppressWarnings("unchecked")
    public Object get() {
        // Returns the bean itself rather than a resource instance.
        return this;
    }

    /**
     * Injects fields in the order fixerService, objectMapper, propertiesHolder, protocol; each
     * lookup uses a child of the given context so dependents are recorded under it, and each
     * failure is rethrown with a message naming the field.
     */
    private D2PFixerResource doCreate(CreationalContext creationalContext) {
        D2PFixerResource instance;
        InjectableInterceptor interceptor = (InjectableInterceptor) interceptorSupplier.get();
        // The instance is the subclass, not D2PFixerResource itself, and its fields are assigned
        // through the subclass reference.
        instance = new D2PFixerResource_Subclass(creationalContext, interceptor);
        D2PFixerResource_Subclass subclassInstance = (D2PFixerResource_Subclass) instance;
        CreationalContext childContext = null;
        try {
            InjectableReferenceProvider beanProvider = (InjectableReferenceProvider) fixerServiceSupplier.get();
            childContext = CreationalContextImpl.child(beanProvider, creationalContext);
            Object dependentInstance = beanProvider.get(childContext);
            subclassInstance.fixerService = (D2PFixerService) dependentInstance;
        } catch (RuntimeException e) {
            // The wrapper names the failing field and keeps the original exception as its cause;
            // later fields are not injected.
            throw new RuntimeException(
                    "Error injecting org.lansaren.d2p.service.D2PFixerService org.lansaren.d2p.D2PFixerResource.fixerService",
                    e);
        }
        try {
            InjectableReferenceProvider beanProvider = (InjectableReferenceProvider) objectMapperSupplier.get();
            childContext = CreationalContextImpl.child(beanProvider, creationalContext);
            Object dependentInstance = beanProvider.get(childContext);
            subclassInstance.objectMapper = (ObjectMapper) dependentInstance;
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting com.fasterxml.jackson.databind.ObjectMapper org.lansaren.d2p.D2PFixerResource.objectMapper",
                    e);
        }
        try {
            InjectableReferenceProvider beanProvider = (InjectableReferenceProvider) propertiesHolderSupplier.get();
            childContext = CreationalContextImpl.child(beanProvider, creationalContext);
            Object dependentInstance = beanProvider.get(childContext);
            subclassInstance.propertiesHolder = (ConversionPropertiesHolder) dependentInstance;
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting org.lansaren.d2p.model.ConversionPropertiesHolder org.lansaren.d2p.D2PFixerResource.propertiesHolder",
                    e);
        }
        try {
            InjectableReferenceProvider beanProvider = (InjectableReferenceProvider) protocolSupplier.get();
            childContext = CreationalContextImpl.child(beanProvider, creationalContext);
            Object dependentInstance = beanProvider.get(childContext);
            subclassInstance.protocol = (D2PFixerProtocolBuilder) dependentInstance;
        } catch (RuntimeException e) {
            throw new RuntimeException(
                    "Error injecting org.lansaren.d2p.protocol.D2PFixerProtocolBuilder org.lansaren.d2p.D2PFixerResource.protocol",
                    e);
        }
        // Reached only after all four fields are set; an exception above leaves the instance
        // unmarked and never returned.
        subclassInstance.arc$markConstructed();
        return instance;
    }

    /**
     * RuntimeExceptions, including the field-injection wrappers, pass through unchanged; checked
     * exceptions are wrapped in CreationException.
     */
    @SuppressWarnings("unchecked")
    public D2PFixerResource create(CreationalContext creationalContext) {
        try {
            return doCreate(creationalContext);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw e;
            }
            throw new CreationException(e);
        }
    }

    /**
     * Ignores the context and returns the client proxy; no resource instance is created here.
     */
    @SuppressWarnings("unchecked")
    public D2PFixerResource get(CreationalContext creationalContext) {
        return (D2PFixerResource) proxy();
    }

    public Set getTypes() {
        return types;
    }

    public Class getScope() {
        return RequestScoped.class;
    }

    public Class getBeanClass() {
        return D2PFixerResource.class;
    }

    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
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

    /**
     * Constant hash, consistent with equals for this class's constant identifier.
     */
    @Override
    public int hashCode() {
        return -2023718876;
    }

    public String toString() {
        return Beans.toString(this);
    }

    /**
     * If two threads pass the null check at once, each may build a proxy and the last write is
     * kept; every proxy built carries the same identifier.
     */
    private D2PFixerResource_ClientProxy proxy() {
        D2PFixerResource_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new D2PFixerResource_ClientProxy("Za0-lEA7IUa6Y4J-C4mQ-hVs-9o");
            this.proxy = proxy;
        }
        return proxy;
    }

    // throws checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original Throwable is thrown as is,
        // even when it is a checked exception.
        throw (T) thrown;
    }

}
