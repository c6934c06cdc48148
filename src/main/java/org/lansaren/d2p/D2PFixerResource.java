/*
 * Handles POST /fix-pdf: takes a multipart upload with the PDF in part pdf and JSON conversion
 * properties beside it, runs the fixer service on the file bytes, and answers with a zip. The zip
 * holds the fixed PDF, a protocol.json built from the title and the processing time, and a
 * validation report when the service returns one. Read and zip errors, along with
 * IllegalArgumentException, become a 400 response.
 */
package org.lansaren.d2p;

import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.enterprise.context.RequestScoped;
import jakarta.inject.Inject;
import jakarta.validation.Valid;
import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.model.ConversionPropertiesHolder;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;
import org.lansaren.d2p.service.D2PFixerService;
import org.jboss.logging.Logger;
import org.jboss.resteasy.reactive.PartType;
import org.jboss.resteasy.reactive.RestForm;
import org.jboss.resteasy.reactive.multipart.FileUpload;

@Path("/fix-pdf")
@RequestScoped
public class D2PFixerResource
{
    private static final Logger logger = Logger.getLogger(D2PFixerResource.class);

    @Inject
    D2PFixerProtocolBuilder protocol;

    @Inject
    D2PFixerService fixerService;

    @Inject
    ObjectMapper objectMapper;

    /**
     * Carrier for the conversion properties; fixPdf fills it before calling the service.
     */
    @Inject
    ConversionPropertiesHolder propertiesHolder;

    @POST
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces({"application/zip", MediaType.APPLICATION_OCTET_STREAM})
    public byte[] fixPdf(@RestForm("pdf") FileUpload pdfFile, // Receive PDF file part
                         @RestForm @PartType(MediaType.APPLICATION_JSON) @Valid ConversionProperties conversionProperties // Receive metadata part
    )
    {
        try
        {

            // Process the uploaded file as required
            logger.info("Fixing accessibility for " + conversionProperties.title());
            Instant startTime = Instant.now();
            // Stored before the service call so any collaborator that reads the holder during this
            // request sees the same properties.
            propertiesHolder.setProperties(conversionProperties);
            // The upload is read fully into memory from its stored file.
            byte[] pdfContent = Files.readAllBytes(pdfFile.uploadedFile().toFile().toPath());
            D2PFixerService.FixPdfResult result = fixerService.fixPdf(pdfContent, conversionProperties, pdfFile.fileName());
            // The measured span covers reading the file and the fix, not building the zip.
            Instant endTime = Instant.now();

            ByteArrayOutputStream zipOutput = new ByteArrayOutputStream();
            // The zip bytes are taken only after this block closes the stream, because closing
            // writes the archive's central directory; bytes taken inside the block would form an
            // incomplete archive.
            try (ZipOutputStream zipOutputStream = new ZipOutputStream(zipOutput))
            {
                // The entry name comes from the title, e.g. the title Report gives Report.pdf.
                ZipEntry pdfEntry = new ZipEntry(conversionProperties.title() + ".pdf");
                zipOutputStream.putNextEntry(pdfEntry);
                zipOutputStream.write(result.pdfBytes());
                zipOutputStream.closeEntry();

                ZipEntry protocolEntry = new ZipEntry("protocol.json");
                zipOutputStream.putNextEntry(protocolEntry);
                byte[] protocolJson = objectMapper.writeValueAsBytes(protocol.build(conversionProperties.title(), Duration.between(startTime, endTime)));
                zipOutputStream.write(protocolJson);
                zipOutputStream.closeEntry();

                // The report entry is optional; with a null report the zip holds only two entries.
                if (result.validationReport() != null)
                {
                    ZipEntry validationEntry = new ZipEntry("validation-report.json");
                    zipOutputStream.putNextEntry(validationEntry);
                    byte[] validationJson = objectMapper.writeValueAsBytes(result.validationReport());
                    zipOutputStream.write(validationJson);
                    zipOutputStream.closeEntry();
                }
            }

            return zipOutput.toByteArray();
        }
        catch (IOException | IllegalArgumentException e)
        {
            // Only IOException and IllegalArgumentException reach here and become a 400 with a
            // generic message; the cause is only logged, and other exceptions propagate unchanged.
            logger.error("Error processing PDF", e);
            throw new BadRequestException("Error processing PDF");
        }
    }
}
