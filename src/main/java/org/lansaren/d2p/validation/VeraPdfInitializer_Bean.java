/*
 * Describes VeraPdfInitializer to the Quarkus ArC container as an application-scoped bean keyed by
 * a fixed identifier string. The container reads its types, scope and class from the getters and
 * calls create to build the real instance. From get it receives a single client proxy, which finds
 * that instance in the application context on each call.
 */
package org.lansaren.d2p.validation;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.Sets;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.CreationException;

import java.util.Set;
import java.util.function.Supplier;

/**
 * Implementing Supplier with get returning this lets the bean itself serve as the supplier that an
 * observer method holds for its declaring bean.
 */
public class VeraPdfInitializer_Bean implements InjectableBean, Supplier {
   private final Set types;
   private volatile VeraPdfInitializer_ClientProxy proxy;

   /**
    * The proxy is built on first request and kept in a volatile field, so later calls and other
    * threads reuse the published reference.
    */
   private VeraPdfInitializer_ClientProxy proxy() {
      VeraPdfInitializer_ClientProxy p = this.proxy;
      if (p == null) {
         p = new VeraPdfInitializer_ClientProxy("_1tNXMlp5cPp4pMep36DAU5bxEg");
         this.proxy = p;
      }

      return p;
   }

   public VeraPdfInitializer_Bean() {
      try {
         ClassLoader cl = Thread.currentThread().getContextClassLoader();
         // Loading with initialize set to false resolves the class through the context class
         // loader without running its static initializers; any failure is rethrown unchecked.
         Object[] beanTypes = new Object[]{Class.forName("org.lansaren.d2p.validation.VeraPdfInitializer", false, cl), Object.class};
         this.types = Sets.of(beanTypes);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public String getIdentifier() {
      return "_1tNXMlp5cPp4pMep36DAU5bxEg";
   }

   public Object get() {
      return this;
   }

   private VeraPdfInitializer doCreate(CreationalContext context) {
      return new VeraPdfInitializer();
   }

   /**
    * Runtime exceptions pass through unchanged, checked ones are wrapped in CreationException, and
    * the outer catch rethrows anything else, such as an Error, as it is.
    */
   public VeraPdfInitializer create(CreationalContext context) {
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

   public VeraPdfInitializer get(CreationalContext context) {
      return (VeraPdfInitializer)this.proxy();
   }

   public Set getTypes() {
      return this.types;
   }

   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return VeraPdfInitializer.class;
   }

   public boolean isSuppressed() {
      return false;
   }

   /**
    * Equality rests only on the identifier string, so the constant hashCode below stays consistent
    * with it.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else {
         return other instanceof InjectableBean ? "_1tNXMlp5cPp4pMep36DAU5bxEg".equals(((InjectableBean)other).getIdentifier()) : false;
      }
   }

   public int hashCode() {
      return -237037407;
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
