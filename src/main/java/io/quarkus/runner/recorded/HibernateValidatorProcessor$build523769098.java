/*
 * Creates the Bean Validation factory and validator at startup. deploy_0 loads each class needing
 * cascaded default-group validation and collects the names of the built-in constraint annotations
 * in use. It maps the locale and validator build-time config from "quarkus" and
 * "quarkus.hibernate-validator". hibernateValidatorFactory receives all of these, and its result
 * is stored under "proxykey122". hibernateValidator is then asked for the bean named by the
 * factory string, and that result is stored under "proxykey123".
 */
package io.quarkus.runner.recorded;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig;
import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.LocalesBuildTimeConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.eclipse.microprofile.config.ConfigProvider;

public class HibernateValidatorProcessor$build523769098 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HibernateValidatorProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] recordedObjects) {
        try {
            HibernateValidatorRecorder hibernatevalidatorrecorder = new HibernateValidatorRecorder();

            // Holds Class objects, not names: each entry comes from Class.forName, so a type
            // missing from the class path stops startup with ClassNotFoundException rather than
            // being skipped.
            Object classesWithCascadedDefaultGroupConstraints = new HashSet();
            
                // Passing true initializes each class as it loads, running its static initializers
                // now; the thread context class loader is used so application types can be found.
                Object officeListPartStructureClass = Class.forName("org.lansaren.d2p.model.OfficeListPartStructure", true, Thread.currentThread().getContextClassLoader());((Set) classesWithCascadedDefaultGroupConstraints).add(officeListPartStructureClass);
            
                Object fixerResourceClass = Class.forName("org.lansaren.d2p.D2PFixerResource", true, Thread.currentThread().getContextClassLoader());((Set) classesWithCascadedDefaultGroupConstraints).add(fixerResourceClass);
            
                Object officeStrayListElementClass = Class.forName("org.lansaren.d2p.model.OfficeStrayListElement", true, Thread.currentThread().getContextClassLoader());((Set) classesWithCascadedDefaultGroupConstraints).add(officeStrayListElementClass);
            
                Object formulaDescriptionClass = Class.forName("org.lansaren.d2p.model.FormulaDescription", true, Thread.currentThread().getContextClassLoader());((Set) classesWithCascadedDefaultGroupConstraints).add(formulaDescriptionClass);
            
                Object officeListInformationClass = Class.forName("org.lansaren.d2p.model.OfficeListInformation", true, Thread.currentThread().getContextClassLoader());((Set) classesWithCascadedDefaultGroupConstraints).add(officeListInformationClass);
            
                Object officeListClass = Class.forName("org.lansaren.d2p.model.OfficeList", true, Thread.currentThread().getContextClassLoader());((Set) classesWithCascadedDefaultGroupConstraints).add(officeListClass);
            
                Object conversionPropertiesClass = Class.forName("org.lansaren.d2p.model.ConversionProperties", true, Thread.currentThread().getContextClassLoader());((Set) classesWithCascadedDefaultGroupConstraints).add(conversionPropertiesClass);
            
                // The JDK interface java.util.List is added through the same lookup as the
                // application types, so the set mixes JDK and application classes.
                Object listClass = Class.forName("java.util.List", true, Thread.currentThread().getContextClassLoader());((Set) classesWithCascadedDefaultGroupConstraints).add(listClass);
            
                Object officeListItemClass = Class.forName("org.lansaren.d2p.model.OfficeListItem", true, Thread.currentThread().getContextClassLoader());((Set) classesWithCascadedDefaultGroupConstraints).add(officeListItemClass);
            // Unlike the class set above, constraint annotations are passed as fully qualified
            // name strings, four in all.
            Object builtInConstraints = new HashSet();
            
                ((Set) builtInConstraints).add((java.lang.String) "jakarta.validation.constraints.Positive");
            
                ((Set) builtInConstraints).add((java.lang.String) "jakarta.validation.constraints.PositiveOrZero");
            
                ((Set) builtInConstraints).add((java.lang.String) "jakarta.validation.constraints.NotBlank");
            
                ((Set) builtInConstraints).add((java.lang.String) "jakarta.validation.constraints.NotNull");

            // Left empty, so no custom constraint names reach the factory.
            Object customConstraints = new HashSet();

            Object methodValidationSupport = Optional.empty();

            // Mapped from the root "quarkus" prefix, unlike the validator settings on the next
            // line.
            Object locales = (LocalesBuildTimeConfig)((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(LocalesBuildTimeConfig.class, "quarkus");

            Object buildTimeProperties = (HibernateValidatorBuildTimeConfig)((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(HibernateValidatorBuildTimeConfig.class, "quarkus.hibernate-validator");

            // The three sets are passed as raw Set, so swapping two of them would still compile;
            // keep this argument order exactly.
            Object result122 = hibernatevalidatorrecorder.hibernateValidatorFactory((Set) classesWithCascadedDefaultGroupConstraints, (Set) builtInConstraints, (Set) customConstraints, (boolean) false, (Optional) methodValidationSupport, (LocalesBuildTimeConfig) locales, (HibernateValidatorBuildTimeConfig) buildTimeProperties);
            startupContext.putValue("proxykey122", result122);

            // Only the literal name is passed, not result122, so the link between the factory and
            // this validator rests on that name.
            Object result123 = hibernatevalidatorrecorder.hibernateValidator("quarkus-hibernate-validator-factory");
            startupContext.putValue("proxykey123", result123);
        } catch (Throwable throwable) {
            // Class.forName throws the checked ClassNotFoundException; catching Throwable and
            // rethrowing keeps that exact exception without declaring it on deploy_0.
            throw rethrow(throwable);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {
        };
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
