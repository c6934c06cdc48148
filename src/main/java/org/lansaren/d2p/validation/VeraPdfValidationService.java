package org.lansaren.d2p.validation;

import jakarta.enterprise.context.RequestScoped;
import jakarta.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.model.PdfCompliance;
import org.lansaren.d2p.pdf.util.PdfStructureTreeUtils;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;
import org.jboss.logging.Logger;
import org.verapdf.core.EncryptedPdfException;
import org.verapdf.core.ModelParsingException;
import org.verapdf.core.ValidationException;
import org.verapdf.pdfa.Foundries;
import org.verapdf.pdfa.PDFAParser;
import org.verapdf.pdfa.PDFAValidator;
import org.verapdf.pdfa.VeraPDFFoundry;
import org.verapdf.pdfa.flavours.PDFAFlavour;
import org.verapdf.pdfa.results.Location;
import org.verapdf.pdfa.results.TestAssertion;
import org.verapdf.pdfa.results.ValidationResult;
import org.verapdf.pdfa.validation.profiles.Rule;
import org.verapdf.pdfa.validation.profiles.RuleId;
import org.verapdf.pdfa.validation.profiles.ValidationProfile;
import org.verapdf.pdfa.validation.validators.ValidatorConfig;
import org.verapdf.pdfa.validation.validators.ValidatorConfigBuilder;

/**
 * Validates PDF documents against the PDF/UA or PDF/A standard using VeraPDF.
 *
 * <p>Applies the compliance level specified in {@link ConversionProperties} and builds
 * a structured {@link ValidationReport}. For PDF 1.7 documents (no PDF/A
 * conformance), returns {@code null} since validation does not apply.
 *
 * <p>The VeraPDF Greenfield Foundry is initialized at application startup by
 * {@link VeraPdfInitializer}.
 */
@RequestScoped
public class VeraPdfValidationService implements PdfUaValidationService {

  /**
   * Used for progress and for parse or validation failures; the protocol builder records the
   * user-facing messages.
   */
  private static final Logger logger = Logger.getLogger(VeraPdfValidationService.class);

  /**
   * Pattern to extract page number from VeraPDF context strings. Matches patterns like {@code
   * pages[0]} or {@code pages[1]}. The captured group contains the zero-based page number.
   */
  private static final Pattern PAGE_PATTERN = Pattern.compile("pages\\[(\\d+)]");

  /**
   * Unlimited number of failed checks to detect before stopping the verapdf-engine validation.
   */
  static final int UNLIMITED_FAILED_CHECKS = -1;

  private D2PFixerProtocolBuilder protocol;

  @Inject
  public VeraPdfValidationService( // NOPMD
    D2PFixerProtocolBuilder protocol
    ) {
    this.protocol = protocol;
  }

  /** No-args constructor required for the CDI client proxy. */
  public VeraPdfValidationService() {
  }

  @Override
  public ValidationReport validate(
      byte[] pdfBytes, PDDocument document, ConversionProperties properties, String fileName)
      throws IOException {

    // Both inputs are needed because veraPDF parses the bytes while page lookup walks the loaded
    // document.
    if (pdfBytes == null || document == null) {
      throw new IllegalArgumentException("pdfBytes and document must both be provided");
    }

    // A null flavour means no compliance check applies, so the method returns null before any
    // parsing.
    PDFAFlavour flavour = getValidationFlavour(properties.pdfCompliance());

    if (flavour == null) {
      return null;
    }

    logger.infof("Validating %s compliance for document: %s", flavour, properties.title());

    VeraPDFFoundry foundry = Foundries.defaultInstance();
    ValidatorConfig config = createValidatorConfig(flavour);

    // Declared in this order so the validator, parser and stream close in reverse order after use.
    try (InputStream pdfStream = new ByteArrayInputStream(pdfBytes);
        PDFAParser parser = foundry.createParser(pdfStream, flavour);
        PDFAValidator validator = foundry.createValidator(config)) {

      ValidationResult result = validator.validate(parser);
      ValidationProfile profile = result.getValidationProfile();

      // Anything not PASSED counts as failed, so UNKNOWN outcomes are also reported as issues.
      List<TestAssertion> failedAssertions =
          result.getTestAssertions().stream()
              .filter(ta -> ta.getStatus() != TestAssertion.Status.PASSED)
              .toList();

      long failedCount = failedAssertions.size();

      if (result.isCompliant()) {
        // Turns the flavour name into a label, for example PDFUA_1 into "PDFUA/1".
        protocol.writeInformation(
            "Validation", "Document is " + flavour.name().replace('_', '/') + " compliant");
      } else {
        // Singular or plural wording: 1 gives "issue", 0 or 2 gives "issues".
        protocol.writeWarning(
            "Validation",
            "Document has "
                + failedCount
                + " "
                + flavour.name().replace('_', '/')
                + " validation issue"
                + (failedCount == 1 ? "" : "s"));
      }

      // Build structure tree index lazily for page mapping
      Map<Long, Integer> objectPageMap = null;

      // Issue order follows the order of veraPDF's failed assertions.
      List<ValidationIssue> issues = new ArrayList<>();
      for (TestAssertion ta : failedAssertions) {
        RuleId ruleId = ta.getRuleId();
        Location location = ta.getLocation();
        String context = location != null ? location.getContext() : null;

        Rule rule =
            (profile != null && ruleId != null) ? profile.getRuleByRuleId(ruleId) : null;

        String message = ta.getErrorMessage();
        // Uses the generic assertion message when no specific error message is given.
        if (message == null || message.isBlank()) {
          message = ta.getMessage();
        }

        List<ValidationArgument> arguments =
            ta.getErrorArguments() == null
                ? List.of()
                : ta.getErrorArguments().stream()
                    .map(
                        arg ->
                            new ValidationArgument(
                                arg.getArgument(), arg.getName(), arg.getArgumentValue()))
                    .toList();

        // Must cover every status; adding one to the enum breaks compilation here until it is
        // mapped.
        ValidationSeverity issueSeverity =
            switch (ta.getStatus()) {
              case PASSED -> ValidationSeverity.PASSED;
              case FAILED, UNKNOWN -> ValidationSeverity.FAILED;
            };

        // Page stays null when the context has neither a page index nor a resolvable object
        // number.
        Integer page = null;
        if (context != null) {
          // Try to extract page from the "pages[N]" pattern
          Matcher pageMatcher = PAGE_PATTERN.matcher(context);
          if (pageMatcher.find()) {
            // Convert 0-based to 1-based
            page = Integer.parseInt(pageMatcher.group(1)) + 1;
          } else {
            // Try to extract object number and resolve to page
            Long objNum = VeraPdfContextUtils.extractLastObjectNumber(context);
            if (objNum != null) {
              // The object-to-page map is built at most once per call, and only when some issue
              // needs it.
              if (objectPageMap == null) {
                objectPageMap = PdfStructureTreeUtils.buildObjectNumberToPageMap(document);
              }
              // Objects absent from the map leave page null.
              page = objectPageMap.get(objNum);
            }
          }
        }

        // Without a rule id the clause is "unknown" and the test number 0, with no tags or
        // description.
        issues.add(
            new ValidationIssue(
                ruleId != null ? ruleId.getClause() : "unknown",
                ruleId != null ? ruleId.getTestNumber() : 0,
                issueSeverity,
                rule != null ? new ArrayList<>(rule.getTagsSet()) : List.of(),
                rule != null ? rule.getDescription() : null,
                message,
                context,
                page,
                arguments));
      }

      ValidationSpecResult specResult =
          new ValidationSpecResult(
              getSpecificationShortName(flavour),
              getSpecificationFullName(flavour),
              getConformanceCode(flavour),
              getConformanceName(flavour),
              result.isCompliant(),
              issues);

      // The overall result mirrors the single specification's compliance, and the timestamp is
      // taken when the report is built.
      return new ValidationReport(
          fileName,
          Instant.now().toString(),
          result.isCompliant(),
          List.of(specResult));
    } catch (ModelParsingException | EncryptedPdfException | ValidationException e) {
      // Parse, encryption and validation failures are logged and recorded as a warning, and null
      // is returned; an IOException still reaches the caller.
      logger.infof(e, "Unable to validate document compliance for document %s", fileName);
      protocol.writeWarning("Validation", "Unable to validate document compliance");
    }

    return null;
  }

  /**
   * Without these limits veraPDF would stop early and the reported issue count would be
   * incomplete.
   */
  static ValidatorConfig createValidatorConfig(PDFAFlavour flavour) {
    return ValidatorConfigBuilder
      .defaultBuilder()
      // Set the PDF/A flavour (e.g. PDFA_1_B, PDFA_2_U, etc.)
      .flavour(flavour)
      // Maximum number of failed checks to detect.
      // -1 = no limit (find all failures, not just the first one).
      .maxFails(UNLIMITED_FAILED_CHECKS)
      // Maximum number of displayed failed checks per rule.
      // -1 = no limit (show all failed checks for each rule).
      .maxNumberOfDisplayedFailedChecks(UNLIMITED_FAILED_CHECKS)
      // Include human-readable error messages in the report.
      .showErrorMessages(true)
      .build();
  }

  private PDFAFlavour getValidationFlavour(PdfCompliance compliance) {
    // Must list every PdfCompliance value; PDF_17 maps to null so validate skips it.
    return switch (compliance) {
      case PDF_UA -> PDFAFlavour.PDFUA_1;
      case PDF_A_1B -> PDFAFlavour.PDFA_1_B;
      case PDF_17 -> null;
    };
  }

  private String getSpecificationShortName(PDFAFlavour flavour) {
    return switch (flavour) {
      case PDFA_1_A, PDFA_1_B -> "PDF/A-1";
      case PDFA_2_A, PDFA_2_B, PDFA_2_U -> "PDF/A-2";
      case PDFA_3_A, PDFA_3_B, PDFA_3_U -> "PDF/A-3";
      case PDFA_4, PDFA_4_F, PDFA_4_E -> "PDF/A-4";
      case PDFUA_1 -> "PDF/UA-1";
      case PDFUA_2 -> "PDF/UA-2";
      case WCAG_2_1 -> "WCAG 2.1";
      case WCAG_2_2 -> "WCAG 2.2";
      // Flavours not listed fall back to the part id from veraPDF.
      default -> flavour.getPart().getId();
    };
  }

  private String getSpecificationFullName(PDFAFlavour flavour) {
    return flavour.getPart().getId();
  }

  private String getConformanceCode(PDFAFlavour flavour) {
    return flavour.getLevel().getCode();
  }

  private String getConformanceName(PDFAFlavour flavour) {
    return flavour.getLevel().getName();
  }
}
