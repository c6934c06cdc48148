/*
 * Stands in for VeraPdfInitializer wherever the bean is injected. The constructor finds the bean
 * by its identifier and takes the first context registered for its scope; each call then fetches
 * the current application-scoped instance and forwards to it.
 */
package org.lansaren.d2p.validation;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;
import io.quarkus.runtime.StartupEvent;

public class VeraPdfInitializer_ClientProxy extends VeraPdfInitializer implements ClientProxy {
   private final InjectableBean bean;
   private final InjectableContext context;

   public VeraPdfInitializer_ClientProxy(String identifier) {
      ArcContainer container = Arc.container();
      this.bean = container.bean(identifier);
      this.context = (InjectableContext)container.getContexts(this.bean.getScope()).get(0);
   }

   private VeraPdfInitializer delegate() {
      InjectableBean currentBean = this.bean;
      return (VeraPdfInitializer)ClientProxies.getApplicationScopedDelegate(this.context, currentBean);
   }

   public Object arc_contextualInstance() {
      return this.delegate();
   }

   public InjectableBean arc_bean() {
      return this.bean;
   }

   public String toString() {
      return this.bean != null ? this.delegate().toString() : super.toString();
   }

   /**
    * When no bean was found, the call runs on the proxy's own inherited onStart instead of being
    * forwarded.
    */
   public void onStart(StartupEvent event) {
      if (this.bean != null) {
         this.delegate().onStart(event);
      } else {
         super.onStart(event);
      }
   }
}
