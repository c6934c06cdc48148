/*
 * Registers VeraPdfInitializer.onStart as the container's observer for StartupEvent. When
 * notified, it takes the declaring bean from the supplier and looks up its instance in the active
 * application context, creating it on first use. It then calls onStart on that instance with the
 * event.
 */
package org.lansaren.d2p.validation;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.StartupEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.Context;
import jakarta.enterprise.context.spi.Contextual;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.spi.EventContext;

import java.lang.reflect.Type;
import java.util.function.Supplier;

public class VeraPdfInitializer_Observer_onStart_rKuDKzCvKueeR0YaxDiYpMnQFKc implements InjectableObserverMethod {
   private final Type observedType;
   private final Supplier declaringProviderSupplier;

   public VeraPdfInitializer_Observer_onStart_rKuDKzCvKueeR0YaxDiYpMnQFKc(Supplier declaringProviderSupplier) {
      try {
         this.declaringProviderSupplier = declaringProviderSupplier;
         // The observed type is resolved by name without initializing the class; a missing class
         // surfaces as an unchecked rethrow from the constructor.
         this.observedType = Class.forName("io.quarkus.runtime.StartupEvent", false, Thread.currentThread().getContextClassLoader());
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public Type getObservedType() {
      return this.observedType;
   }

   public Class getBeanClass() {
      return VeraPdfInitializer.class;
   }

   public void notify(EventContext eventContext) {
      Object provider = this.declaringProviderSupplier.get();
      InjectableContext activeContext = Arc.container().getActiveContext(ApplicationScoped.class);
      // With no active application context the event is dropped and onStart is not called.
      if (activeContext != null) {
         Contextual contextual = (Contextual)provider;
         // The one-argument get only returns an existing instance, or null; the two-argument get
         // with a fresh creational context builds one when needed.
         Object instance = ((Context)activeContext).get(contextual);
         if (instance == null) {
            CreationalContextImpl creationalContext = new CreationalContextImpl(contextual);
            instance = ((Context)activeContext).get(contextual, (CreationalContext)creationalContext);
         }

         // The instance here is the real object from the context, not the client proxy, so onStart
         // runs on it directly.
         Object event = eventContext.getEvent();
         ((VeraPdfInitializer)instance).onStart((StartupEvent)event);
      }
   }

   public String getDeclaringBeanIdentifier() {
      return "_1tNXMlp5cPp4pMep36DAU5bxEg";
   }

   public String toString() {
      return "Observer [method=org.lansaren.d2p.validation.VeraPdfInitializer#onStart(io.quarkus.runtime.StartupEvent)]";
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
