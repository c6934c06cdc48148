/*
 * Stands in for a D2PFixerProtocolBuilder bean: each public method of the builder, plus toString,
 * is overridden to look up the bean's current contextual instance through Arc and call the same
 * method on it. Recorded entries therefore live in that instance, never in this object, whose
 * inherited fields stay unset. The constructor resolves the bean and its context once, and each
 * later call resolves the instance again. Callers can keep one reference while the instance behind
 * it follows the context.
 */
package org.lansaren.d2p.protocol;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ClientProxies;

import java.time.Duration;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureNode;

public class D2PFixerProtocolBuilderProducer_ProducerMethod_createProtocolBuilder_BDoPx2fMVgpg6usZbTlFFTEf0IM_ClientProxy
extends D2PFixerProtocolBuilder
implements ClientProxy {
    /**
     * Looked up by identifier in the constructor; if no such bean exists, the getScope call there
     * fails, so after construction this is never null.
     */
    private final InjectableBean bean;
    /**
     * The first context registered for the bean's scope; it needs at least one, or get(0) throws.
     * arc$delegate asks it for the instance on every call.
     */
    private final InjectableContext context;

    public D2PFixerProtocolBuilderProducer_ProducerMethod_createProtocolBuilder_BDoPx2fMVgpg6usZbTlFFTEf0IM_ClientProxy(String identifier) {
        ArcContainer arcContainer = Arc.container();
        this.bean = (InjectableBean)arcContainer.bean(identifier);
        this.context = (InjectableContext)arcContainer.getContexts(this.bean.getScope()).get(0);
    }

    /**
     * Resolved per call, not cached, so calls made under different active contexts reach different
     * instances.
     */
    private D2PFixerProtocolBuilder arc$delegate() {
        InjectableBean injectableBean = this.bean;
        return (D2PFixerProtocolBuilder)ClientProxies.getSingleContextDelegate(this.context, injectableBean);
    }

    /**
     * Returns the same instance that forwarded calls are using at this moment.
     */
    public Object arc_contextualInstance() {
        return this.arc$delegate();
    }

    public InjectableBean arc_bean() {
        return this.bean;
    }

    /**
     * bean is null only while the proxy is still being built, since the field is assigned after
     * the superclass constructor returns; then the inherited method runs on the proxy's own unset
     * fields. Otherwise the call goes to the contextual instance.
     */
    public String writeWarning(String message, PDPage page) {
        if (this.bean != null) {
            return this.arc$delegate().writeWarning(message, page);
        }
        return super.writeWarning(message, page);
    }

    public String writeWarning(String message) {
        if (this.bean != null) {
            return this.arc$delegate().writeWarning(message);
        }
        return super.writeWarning(message);
    }

    /**
     * Overloads with an explicit step forward it unchanged; in the short overloads the
     * current-step lookup happens inside the instance, not here.
     */
    public String writeWarning(String step, String message) {
        if (this.bean != null) {
            return this.arc$delegate().writeWarning(step, message);
        }
        return super.writeWarning(step, message);
    }

    public String writeInformation(String step, String message) {
        if (this.bean != null) {
            return this.arc$delegate().writeInformation(step, message);
        }
        return super.writeInformation(step, message);
    }

    public String writeInformation(String message) {
        if (this.bean != null) {
            return this.arc$delegate().writeInformation(message);
        }
        return super.writeInformation(message);
    }

    public String writeInformation(String message, PDPage page) {
        if (this.bean != null) {
            return this.arc$delegate().writeInformation(message, page);
        }
        return super.writeInformation(message, page);
    }

    public String writeInformation(String message, PDPage page, PDStructureNode element) {
        if (this.bean != null) {
            return this.arc$delegate().writeInformation(message, page, element);
        }
        return super.writeInformation(message, page, element);
    }

    public String writeError(String message, PDStructureNode element) {
        if (this.bean != null) {
            return this.arc$delegate().writeError(message, element);
        }
        return super.writeError(message, element);
    }

    public String writeError(String message) {
        if (this.bean != null) {
            return this.arc$delegate().writeError(message);
        }
        return super.writeError(message);
    }

    public String writeError(String step, String message, String page, String element) {
        if (this.bean != null) {
            return this.arc$delegate().writeError(step, message, page, element);
        }
        return super.writeError(step, message, page, element);
    }

    public String writeWarning(String step, String message, String page, String element) {
        if (this.bean != null) {
            return this.arc$delegate().writeWarning(step, message, page, element);
        }
        return super.writeWarning(step, message, page, element);
    }

    /**
     * Forwarding matters here: the summary is built from the entries collected by the contextual
     * instance, which the proxy itself never holds.
     */
    public List<D2PFixerProtocolEntry> build(String documentTitle, Duration duration) {
        if (this.bean != null) {
            return this.arc$delegate().build(documentTitle, duration);
        }
        return super.build(documentTitle, duration);
    }

    public String writeInformation(String step, String message, String page, String element) {
        if (this.bean != null) {
            return this.arc$delegate().writeInformation(step, message, page, element);
        }
        return super.writeInformation(step, message, page, element);
    }

    public String writeWarning(String message, PDStructureNode element) {
        if (this.bean != null) {
            return this.arc$delegate().writeWarning(message, element);
        }
        return super.writeWarning(message, element);
    }

    public String writeInformation(String message, PDStructureNode element) {
        if (this.bean != null) {
            return this.arc$delegate().writeInformation(message, element);
        }
        return super.writeInformation(message, element);
    }

    /**
     * Forwarded too, so logging the proxy shows the instance's text.
     */
    public String toString() {
        if (this.bean != null) {
            return this.arc$delegate().toString();
        }
        return super.toString();
    }

    public String writeError(String message, PDPage page) {
        if (this.bean != null) {
            return this.arc$delegate().writeError(message, page);
        }
        return super.writeError(message, page);
    }
}
