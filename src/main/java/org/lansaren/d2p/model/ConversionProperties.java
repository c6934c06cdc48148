/*
 * Holds the settings a caller sends in a conversion request's JSON body and passes them on as one
 * immutable value. The explicit canonical constructor replaces a null with a default for the four
 * lists, the AI settings and the compliance level, so later code can read these without null
 * checks. The three shorter constructors fill the remaining values with defaults and route through
 * it. The field annotations describe the API and are checked by bean validation where that runs;
 * the constructors themselves check nothing.
 */
package org.lansaren.d2p.model;

import jakarta.annotation.Nonnull;
import jakarta.validation.constraints.NotBlank;

import java.util.List;

import org.eclipse.microprofile.openapi.annotations.media.Schema;

/*
 * All the configuration that can be set for a conversion via the JSON body of a REST call is stored in this DTO class.
 * It only contains simple values and is used e.g. to start the PDF/UA fixer process.
 */
@Schema(description = "Properties for the PDF U/A fixer process")
public record ConversionProperties(
        @Schema(description = "The language code for the PDF document", examples = "de-DE", required = true)
        @NotBlank(message = "conversionLanguage must be set")
        String conversionLanguage,
        @Schema(description = "The title of the PDF document", required = true)
        @NotBlank(message = "title must be set")
        String title,
        @Schema(description = "Whether to skip some steps to enable fast PDF/UA processing", defaultValue = "false")
        boolean enableFastUAProcessing,
        @Schema(description = "Execute PDF validation and include validation report in response", defaultValue = "false")
        boolean validate,
        @Schema(description = "List of paragraphs that need to be tagged with specific roles", defaultValue = "[]")
        List<ParagraphTag> paragraphsToTag,
        @Schema(description = "List of TOA sections that need cleanup: the 0-based index of each section and the line indices to remove", defaultValue = "[]")
        List<ToaCleanupInfo> toaCleanupInfos,
        @Schema(description = "List of table numbers that should be converted to lists", defaultValue = "[]")
        List<Integer> layoutTablesToChange,
        @Schema(description = "Additional structure data to be added to the PDF structure tree", defaultValue = "null")
        AdditionalStructureData additionalStructureData,
        @Schema(description = "Settings for AI-related features", defaultValue = "null")
        AIRequestSettings aiRequestSettings,
        @Schema(description = "Target page size to scale the PDF to (e.g. A4, A3). If null, no scaling is applied.", defaultValue = "NONE")
        PageSize pageSize,
        @Schema(description = "List of formulas with custom MathML alt-text for specific pages", defaultValue = "[]")
        List<FormulaDescription> formulaDescriptions,
        @Schema(description = "Office document list information for processing interrupted lists and fixing list membership", defaultValue = "null")
        OfficeListInformation listInformation,
        @Nonnull
        @Schema(description = "PDF compliance level to set in the document metadata", defaultValue = "PDF_UA")
        PdfCompliance pdfCompliance
) {
    // Every other constructor ends here, so the null replacement below applies to all of them. A
    // blank language or title passes through unchecked; only the @NotBlank constraints reject it,
    // and only when validation is run.
    public ConversionProperties(
            String conversionLanguage,
            String title,
            boolean enableFastUAProcessing,
            boolean validate,
            List<ParagraphTag> paragraphsToTag,
            List<ToaCleanupInfo> toaCleanupInfos,
            List<Integer> layoutTablesToChange,
            AdditionalStructureData additionalStructureData,
            AIRequestSettings aiRequestSettings,
            PageSize pageSize,
            List<FormulaDescription> formulaDescriptions,
            OfficeListInformation listInformation,
            PdfCompliance pdfCompliance
    ) {
        this.conversionLanguage = conversionLanguage;
        this.title = title;
        this.enableFastUAProcessing = enableFastUAProcessing;
        this.validate = validate;
        // A non-null list is kept as the same reference, while null becomes an immutable empty
        // List.of(), so adding to an omitted list throws UnsupportedOperationException.
        this.paragraphsToTag = paragraphsToTag != null ? paragraphsToTag : List.of();
        this.toaCleanupInfos = toaCleanupInfos != null ? toaCleanupInfos : List.of();
        this.layoutTablesToChange = layoutTablesToChange != null ? layoutTablesToChange : List.of();
        // Unlike the lists, additionalStructureData, pageSize and listInformation stay null when
        // omitted, so code that reads them must handle null.
        this.additionalStructureData = additionalStructureData;
        // An omitted AI block becomes a fresh AIRequestSettings from its no-argument constructor,
        // so each such instance gets its own object.
        this.aiRequestSettings = aiRequestSettings != null ? aiRequestSettings : new AIRequestSettings();
        this.pageSize = pageSize;
        this.formulaDescriptions = formulaDescriptions != null ? formulaDescriptions : List.of();
        this.listInformation = listInformation;
        // Null becomes PDF_UA here, which keeps the @Nonnull component non-null even when a caller
        // passes null, as the shorter constructors do.
        this.pdfCompliance = pdfCompliance != null ? pdfCompliance : PdfCompliance.PDF_UA;
    }

    // Convenience constructor with defaults
    public ConversionProperties(String conversionLanguage, String title) {
        // For example, new ConversionProperties("de-DE", "Title") yields fast processing and
        // validate false, four empty lists, a new AIRequestSettings, PDF_UA, and null for
        // pageSize, structure data and list information.
        this(conversionLanguage, title, false, false, List.of(), List.of(),
                List.of(), null, null, null, List.of(), null, null);
    }

    // Convenience constructor with defaults
    public ConversionProperties(String conversionLanguage, String title, boolean enableFastUAProcessing) {
        // Same as the two-argument form but lets the caller choose fast processing; validation
        // stays off.
        this(conversionLanguage, title, enableFastUAProcessing, false, List.of(), List.of(),
             List.of(), null, null, null, List.of(), null, null);
    }

    // Constructor without the validate parameter
    public ConversionProperties(String conversionLanguage, String title, boolean enableFastUAProcessing,
                               List<ParagraphTag> paragraphsToTag, List<ToaCleanupInfo> toaCleanupInfos,
                               List<Integer> layoutTablesToChange, AdditionalStructureData additionalStructureData,
                               AIRequestSettings aiRequestSettings, PageSize pageSize,
                               List<FormulaDescription> formulaDescriptions) {
        // validate is forced to false and listInformation to null, and the null compliance
        // argument becomes PDF_UA in the canonical constructor; list and AI arguments passed as
        // null get the usual defaults.
        this(conversionLanguage, title, enableFastUAProcessing, false, paragraphsToTag, toaCleanupInfos,
             layoutTablesToChange, additionalStructureData, aiRequestSettings, pageSize, formulaDescriptions, null, null);
    }
}
