package org.lansaren.d2p.validation;

import io.quarkus.runtime.StartupEvent;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import org.jboss.logging.Logger;
import org.verapdf.gf.foundry.VeraGreenfieldFoundryProvider;

/**
 * Initializes the VeraPDF PDF/A validation foundry at application startup.
 *
 * <p>This class ensures that the {@link VeraGreenfieldFoundryProvider} is initialized
 * exactly once when the application starts, which is required before any VeraPDF
 * validation operations can be performed.
 */
@ApplicationScoped
public class VeraPdfInitializer {

  private static final Logger logger = Logger.getLogger(VeraPdfInitializer.class);

  /**
   * Initializes the VeraPDF foundry when the application starts.
   *
   * @param ev the startup event (required by the @Observes annotation)
   */
  void onStart(@Observes StartupEvent ev) {
    logger.debug("Initializing VeraPDF Greenfield Foundry...");
    // Must run before any Foundries.defaultInstance() call in VeraPdfValidationService, which
    // relies on the foundry having been registered here.
    VeraGreenfieldFoundryProvider.initialise();
    logger.debug("VeraPDF Greenfield Foundry initialized successfully");
  }
}
