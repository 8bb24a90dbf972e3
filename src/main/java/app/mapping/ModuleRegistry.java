package app.mapping;

import java.util.HashSet;

/**
 * Keeps a comma-separated list of module names, starting with "goog.exo.core".
 */
public final class ModuleRegistry {
    public static final HashSet<String> registeredModules;
    public static String registeredModuleSummary;

    public static synchronized void registerModule(String moduleName) {
        // Duplicates are dropped, so registering "a" twice gives "goog.exo.core, a" only once.
        if (registeredModules.add(moduleName)) {
            registeredModuleSummary = String.valueOf(registeredModuleSummary)
                    .concat(", ")
                    .concat(moduleName);
        }
    }

    static {
        registeredModules = new HashSet<>();
        registeredModuleSummary = "goog.exo.core";
    }
}
