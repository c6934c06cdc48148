/*
 * Stands in for the request-scoped D2PFixerService. The constructor resolves the bean by
 * identifier and the context for its scope, and fixPdf and toString resolve the current instance
 * on each call and forward to it. Injected code can hold this one object while each call's work
 * runs on the instance of the request active at that moment.
 */
package org.lansaren.d2p.service;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.io.IOException;

import org.lansaren.d2p.model.ConversionProperties;

public class D2PFixerService_ClientProxy
extends D2PFixerService
implements ClientProxy {
    private final InjectableBean bean;
    private final InjectableContext context;

    public D2PFixerService_ClientProxy(String identifier) {
        ArcContainer arcContainer = Arc.container();
        this.bean = (InjectableBean)arcContainer.bean(identifier);
        this.context = (InjectableContext)arcContainer.getContexts(this.bean.getScope()).get(0);
    }

    private D2PFixerService arc$delegate() {
        InjectableBean injectableBean = this.bean;
        return (D2PFixerService)ClientProxies.getSingleContextDelegate(this.context, injectableBean);
    }

    public Object arc_contextualInstance() {
        return this.arc$delegate();
    }

    public InjectableBean arc_bean() {
        return this.bean;
    }

    public String toString() {
        if (this.bean != null) {
            return this.arc$delegate().toString();
        }
        return super.toString();
    }

    /**
     * bean is null only during construction, when the inherited fixPdf would run on the proxy's
     * own unset fields; otherwise the current instance handles the call, and its IOException
     * passes straight through.
     */
    public D2PFixerService.FixPdfResult fixPdf(byte[] pdfContent, ConversionProperties properties, String fileName) throws IOException {
        if (this.bean != null) {
            return this.arc$delegate().fixPdf(pdfContent, properties, fileName);
        }
        return super.fixPdf(pdfContent, properties, fileName);
    }
}
