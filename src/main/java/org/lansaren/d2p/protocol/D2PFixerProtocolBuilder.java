/*
 * Collects protocol entries (step, level, message, page description, element type) for one run and
 * turns them into the final protocol. The short write overloads take the step and document from
 * the shared ActiveStepInformationHolder and turn a page or structure node into page and element
 * labels through PdfStructureTreeUtils. They then fall through to one four-string method per
 * level, which appends the entry and returns the message with its location attached. build copies
 * the entries and puts a summary entry in front of them.
 */
package org.lansaren.d2p.protocol;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureNode;
import org.lansaren.d2p.pdf.util.PdfStructureTreeUtils;
import org.lansaren.d2p.pipeline.ActiveStepInformationHolder;

public class D2PFixerProtocolBuilder {

    /**
     * Synchronized list, so concurrent add calls are serialized; build copies it instead of
     * handing out this list.
     */
    private List<D2PFixerProtocolEntry> entries;

    /**
     * Read by every short overload at call time, so the recorded step is the one active when the
     * message is written, not when the builder was made.
     */
    private ActiveStepInformationHolder activeStepInformationHolder;

    public D2PFixerProtocolBuilder(ActiveStepInformationHolder activeStepInformationHolder) {
        entries = Collections.synchronizedList(new ArrayList<>());
        this.activeStepInformationHolder = activeStepInformationHolder;
    }

    public String writeInformation(String message) {
        return writeInformation(activeStepInformationHolder.getStep(), message, "unknown page", "unknown element");
    }

    /**
     * The element label comes from getElementType, so a null element still gives 'unknown
     * element'; the page label comes from looking the element up in the current document.
     */
    public String writeInformation(String message, PDStructureNode element) {
        String page = PdfStructureTreeUtils.getPageNumberDescForElement(activeStepInformationHolder.getDocument(), element);
        return writeInformation(activeStepInformationHolder.getStep(), message, page, getElementType(element));
    }

    public String writeInformation(String message, PDPage page) {
        String pageDesc = PdfStructureTreeUtils.getPageNumberDesc(activeStepInformationHolder.getDocument(), page);
        return writeInformation(activeStepInformationHolder.getStep(), message, pageDesc, "unknown element");
    }
    public String writeInformation(String message, PDPage page, PDStructureNode element) {
        String pageDesc = PdfStructureTreeUtils.getPageNumberDesc(activeStepInformationHolder.getDocument(), page);
        return writeInformation(activeStepInformationHolder.getStep(), message, pageDesc, getElementType(element));
    }

    /**
     * All information overloads end here. Example: step 'Tagging', message 'Added alt text', page
     * '3', element 'Figure' stores one Information entry and returns 'Added alt text (page: 3,
     * element: Figure)', a string the caller can pass on to a logger.
     */
    public String writeInformation(String step, String message, String page, String element) {
        entries.add(new D2PFixerProtocolEntry(step, D2PFixerProtocolLogLevel.Information, message, page, element));
        return message + " (page: " + page + ", element: "+ element + ")";
    }

    public String writeInformation(String step, String message) {
        return writeInformation(step, message, "unknown page", "unknown element");
    }

    public String writeWarning(String message) {
        return writeWarning(activeStepInformationHolder.getStep(), message, "unknown page", "unknown element");
    }

    public String writeWarning(String message, PDStructureNode element) {
        String page = PdfStructureTreeUtils.getPageNumberDescForElement(activeStepInformationHolder.getDocument(), element);
        return writeWarning(activeStepInformationHolder.getStep(), message, page, getElementType(element));
    }

    public String writeWarning(String message, PDPage page) {
        String pageDesc = PdfStructureTreeUtils.getPageNumberDesc(activeStepInformationHolder.getDocument(), page);
        return writeWarning(activeStepInformationHolder.getStep(), message, pageDesc, "unknown element");
    }

    /**
     * Same shape as the information method, with level Warning; the stored entry keeps page and
     * element as separate fields, while the returned text joins them into the message.
     */
    public String writeWarning(String step, String message, String page, String element) {
        entries.add(new D2PFixerProtocolEntry(step, D2PFixerProtocolLogLevel.Warning, message, page, element));
        return  message + " (page: " + page + ", element: "+ element + ")";
    }

    public String writeWarning(String step, String message) {
        return writeWarning(step, message, "unknown page", "unknown element");
    }

    public String writeError(String message) {
        return writeError(activeStepInformationHolder.getStep(), message, "unknown page", "unknown element");
    }

    public String writeError(String message, PDPage page) {
        String pageDesc = PdfStructureTreeUtils.getPageNumberDesc(activeStepInformationHolder.getDocument(), page);
        return writeError(activeStepInformationHolder.getStep(), message, pageDesc, "unknown element");
    }

    public String writeError(String message, PDStructureNode element) {
        String page = PdfStructureTreeUtils.getPageNumberDescForElement(activeStepInformationHolder.getDocument(), element);
        return writeError(activeStepInformationHolder.getStep(), message, page, getElementType(element));
    }

    /**
     * Error counterpart; string concatenation in the returned text prints a null page or element
     * as 'null'.
     */
    public String writeError(String step, String message, String page, String element) {
        entries.add(new D2PFixerProtocolEntry(step, D2PFixerProtocolLogLevel.Error, message, page, element));
        return message  + " (page: " + page + ", element: "+ element + ")";
    }

    /**
     * Only the hour, minute, second and millisecond parts are shown, and toHoursPart is 0 to 23,
     * so whole days drop out. Hours and minutes are skipped at zero, but seconds always appear:
     * 3,723,500 ms gives '1 hour 2 minutes 3 seconds 500 milliseconds', and 250 ms gives '0
     * seconds 250 milliseconds'.
     */
    private static String formatDuration(Duration duration) {
        int hours = duration.toHoursPart();
        int minutes = duration.toMinutesPart();
        int seconds = duration.toSecondsPart();
        int milliseconds = duration.toMillisPart();

        StringBuilder sb = new StringBuilder();

        if (hours > 0) {
            sb.append(hours).append(hours == 1 ? " hour " : " hours ");
        }
        if (minutes > 0) {
            sb.append(minutes).append(minutes == 1 ? " minute " : " minutes ");
        }
        sb.append(seconds).append(seconds == 1 ? " second " : " seconds ");
        if (milliseconds > 0) {
            sb.append(milliseconds).append(milliseconds == 1 ? " millisecond" : " milliseconds");
        }

        // trim removes the trailing space left after 'seconds ' when no millisecond part follows;
        // for example, exactly 2 s gives '2 seconds'.
        return sb.toString().trim();
    }

    /**
     * Structure elements are labelled by their structure type; other nodes, such as the structure
     * tree root, by their /Type name.
     */
    private static String getElementType(PDStructureNode node) {
        if (node == null) {
            return "unknown element";
        }
        if (node instanceof PDStructureElement element) {
            return element.getStructureType();
        }
        return node.getType();
    }

    /**
     * The copy means the summary is added only to the returned list, so repeated calls each get
     * exactly one summary and entries written later never appear in an earlier result.
     */
    public List<D2PFixerProtocolEntry> build(String documentTitle, Duration duration) {
        List<D2PFixerProtocolEntry> result = new ArrayList<>(entries);
        StringBuilder successMessage = new StringBuilder("Fixing document accessibility completed");
        // A null or blank title and a null duration are simply left out; title 'Report' with 1.5 s
        // gives "Fixing document accessibility completed for 'Report' in 1 second 500
        // milliseconds".
        if (documentTitle != null && !documentTitle.isBlank()) {
            successMessage.append(" for '").append(documentTitle).append("'");
        }
        if (duration != null) {
            successMessage.append(" in ").append(formatDuration(duration));
        }
        // addFirst places the summary at index 0, ahead of every recorded entry; its page and
        // element are empty strings rather than the 'unknown' placeholders.
        result.addFirst(new D2PFixerProtocolEntry("Main", D2PFixerProtocolLogLevel.Information, successMessage.toString(), "", ""));
        return result;
    }

    // No-args constructor used by the client proxy subclass
    public D2PFixerProtocolBuilder() {
    }
}
