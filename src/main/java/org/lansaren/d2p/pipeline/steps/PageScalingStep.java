package org.lansaren.d2p.pipeline.steps;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.IOException;
import java.util.Locale;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.util.Matrix;
import org.lansaren.d2p.model.ConversionPropertiesHolder;
import org.lansaren.d2p.model.PageSize;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Scales each page's content uniformly to fit the requested page size and centres it there. Only
 * the content stream and the page boxes change, so structure and marked content stay as they are.
 */
@ApplicationScoped
public class PageScalingStep implements FixerPipelineStep {

    @Inject
    ConversionPropertiesHolder propertiesHolder;

    @Inject
    D2PFixerProtocolBuilder protocol;

    @Override
    public String getName() {
        return "PageScaling";
    }

    @Override
    public void process(PDDocument document) throws IOException {
        PageSize pageSize = propertiesHolder.getProperties().pageSize();
        // NONE and null return before any page is touched, so no protocol entry is written.
        PDRectangle target = switch (pageSize) {
            case A4 -> PDRectangle.A4;
            case A3 -> PDRectangle.A3;
            case null, default -> null;
        };
        if (target == null) {
            return;
        }
        for (PDPage page : document.getPages()) {
            // The crop box is what a reader shows; it defaults to the media box.
            PDRectangle source = page.getCropBox();
            // The smaller ratio lets the content fit both ways. Letter to A4: min(595.28/612,
            // 841.89/792) = min(0.973, 1.063) = 0.973.
            float scale = Math.min(target.getWidth() / source.getWidth(), target.getHeight() / source.getHeight());
            // Centres the scaled box, then cancels the crop box origin. Letter to A4: offsetX = 0,
            // offsetY = (841.89 - 770.36) / 2 ≈ 35.8.
            float offsetX = (target.getWidth() - source.getWidth() * scale) / 2 - source.getLowerLeftX() * scale;
            float offsetY = (target.getHeight() - source.getHeight() * scale) / 2 - source.getLowerLeftY() * scale;
            // PREPEND puts the transform before all existing content, so every operator is scaled;
            // true compresses the new stream.
            try (PDPageContentStream content = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.PREPEND, true)) {
                content.transform(new Matrix(scale, 0, 0, scale, offsetX, offsetY));
            }
            // Each page gets its own rectangle, never the shared constant.
            page.setMediaBox(new PDRectangle(target.getWidth(), target.getHeight()));
            // An old crop box would keep the old coordinates and clip the resized page.
            page.setCropBox(new PDRectangle(target.getWidth(), target.getHeight()));
            // Locale.ROOT keeps a decimal point whatever the server locale is.
            protocol.writeInformation(String.format(Locale.ROOT, "Page scaled by %.3f from %.0f x %.0f pt to %s", scale, source.getWidth(), source.getHeight(), pageSize), page);
        }
    }
}
