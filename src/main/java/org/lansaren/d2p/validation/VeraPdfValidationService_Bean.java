/*
 * Describes VeraPdfValidationService to the Quarkus ArC container as a request-scoped bean. It
 * advertises both PdfUaValidationService and the class itself as bean types, so injection points
 * asking for either resolve to it. The D2PFixerProtocolBuilder dependency is not looked up at
 * construction: create asks the stored supplier for its provider, obtains a reference under a
 * child creational context and passes it to the service's injecting constructor. Meanwhile get
 * hands out one cached client proxy.
 */
package org.lansaren.d2p.validation;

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

import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

public class VeraPdfValidationService_Bean implements InjectableBean, Supplier {
   private final Set types;
   private volatile VeraPdfValidationService_ClientProxy proxy;
   /**
    * Supplies the InjectableReferenceProvider for the D2PFixerProtocolBuilder dependency; it is
    * read each time an instance is created.
    */
   private final Supplier protocolSupplier;

   private VeraPdfValidationService_ClientProxy proxy() {
      VeraPdfValidationService_ClientProxy p = this.proxy;
      if (p == null) {
         p = new VeraPdfValidationService_ClientProxy("Pqp8ShVCGS1XjTz5fRsyXHnxjUo");
         this.proxy = p;
      }

      return p;
   }

   public VeraPdfValidationService_Bean(Supplier protocolSupplier) {
      try {
         ClassLoader cl = Thread.currentThread().getContextClassLoader();
         this.protocolSupplier = protocolSupplier;
         // Classes are loaded by name without initialization; any lookup failure is rethrown
         // unchecked.
         Object[] beanTypes = new Object[]{Class.forName("org.lansaren.d2p.validation.PdfUaValidationService", false, cl), Class.forName("org.lansaren.d2p.validation.VeraPdfValidationService", false, cl), Object.class};
         this.types = Sets.of(beanTypes);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public String getIdentifier() {
      return "Pqp8ShVCGS1XjTz5fRsyXHnxjUo";
   }

   public Object get() {
      return this;
   }

   private VeraPdfValidationService doCreate(CreationalContext context) {
      InjectableReferenceProvider provider = (InjectableReferenceProvider)this.protocolSupplier.get();
      // The child context is derived from the one passed in, so the dependency is created within
      // this instance's creation.
      CreationalContextImpl childContext = CreationalContextImpl.child(provider, context);
      Object protocol = provider.get(childContext);
      return new VeraPdfValidationService((D2PFixerProtocolBuilder)protocol);
   }

   /**
    * Same exception policy as the other beans: runtime exceptions pass through, checked ones
    * become CreationException, and anything else is rethrown unchanged.
    */
   public VeraPdfValidationService create(CreationalContext context) {
      try {
         try {
            return this.doCreate(context);
         } catch (Exception e) {
            if (e instanceof RuntimeException) {
               throw e;
            } else {
               throw new CreationException(e);
            }
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * The creational context is ignored; every caller receives the same lazily built proxy rather
    * than a new service object.
    */
   public VeraPdfValidationService get(CreationalContext context) {
      return (VeraPdfValidationService)this.proxy();
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return RequestScoped.class;
   }

   public Class getBeanClass() {
      return VeraPdfValidationService.class;
   }

   public boolean isSuppressed() {
      return false;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else {
         return other instanceof InjectableBean ? "Pqp8ShVCGS1XjTz5fRsyXHnxjUo".equals(((InjectableBean)other).getIdentifier()) : false;
      }
   }

   public int hashCode() {
      return -1979141867;
   }

   public String toString() {
      return Beans.toString(this);
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
