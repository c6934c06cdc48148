/*
 * Stands in for the VeraPdfValidationService bean through Quarkus ArC: each call looks up the
 * current contextual instance from the bean's context and forwards to it, so anyone holding the
 * proxy reaches whatever instance that scope supplies at call time.
 */
package org.lansaren.d2p.validation;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.lansaren.d2p.model.ConversionProperties;

public class VeraPdfValidationService_ClientProxy extends VeraPdfValidationService implements ClientProxy
{
    private final InjectableBean arc_bean;
    private final InjectableContext arc_context;
    
    public VeraPdfValidationService_ClientProxy(final String beanId) {
        final ArcContainer container = Arc.container();
        this.arc_bean = container.bean(beanId);
        // Keeps only the first context registered for the bean's scope; every later instance
        // lookup goes through it.
        this.arc_context = (InjectableContext)container.getContexts(this.arc_bean.getScope()).get(0);
    }
    
    private VeraPdfValidationService arc_delegate() {
        final InjectableBean arc_bean = this.arc_bean;
        // Resolves the instance on each call rather than caching it, so the result follows the
        // context's current state.
        return (VeraPdfValidationService)ClientProxies.getSingleContextDelegate(this.arc_context, arc_bean);
    }
    
    @Override
    public Object arc_contextualInstance() {
        return this.arc_delegate();
    }
    
    @Override
    public InjectableBean arc_bean() {
        return this.arc_bean;
    }
    
    @Override
    public ValidationReport validate(final byte[] pdfBytes, final PDDocument pdDocument, final ConversionProperties conversionProperties, final String name) throws IOException {
        // With no bean, the proxy runs the inherited method on itself instead of delegating.
        if (this.arc_bean == null) {
            return super.validate(pdfBytes, pdDocument, conversionProperties, name);
        }
        return this.arc_delegate().validate(pdfBytes, pdDocument, conversionProperties, name);
    }
    
    @Override
    public String toString() {
        if (this.arc_bean == null) {
            return super.toString();
        }
        return this.arc_delegate().toString();
    }
}
