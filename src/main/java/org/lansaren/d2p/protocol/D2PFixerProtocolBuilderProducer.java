package org.lansaren.d2p.protocol;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.RequestScoped;
import jakarta.enterprise.inject.Produces;

import org.lansaren.d2p.pipeline.ActiveStepInformationHolder;

/**
 * Produces one protocol builder per request, reading the running step from the request's holder.
 */
@ApplicationScoped
public class D2PFixerProtocolBuilderProducer {

    @Produces
    @RequestScoped
    public D2PFixerProtocolBuilder createProtocolBuilder(ActiveStepInformationHolder activeStepInformationHolder) {
        // Request scope gives each request a fresh builder, bound to that request's step holder.
        return new D2PFixerProtocolBuilder(activeStepInformationHolder);
    }
}
