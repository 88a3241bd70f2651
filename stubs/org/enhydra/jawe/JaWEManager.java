// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.jawe;

import java.util.Locale;

import org.enhydra.jawe.base.controller.JaWEController;
import org.enhydra.jawe.base.tooltip.TooltipGenerator;

public class JaWEManager {
    private static final JaWEManager instance = new JaWEManager();
    private final TooltipGenerator tooltipGenerator = new TooltipGenerator();
    private final JaWEController controller = new JaWEController();

    public static JaWEManager getInstance() {
        return instance;
    }

    public String getStartingLocale() {
        return Locale.getDefault().getLanguage();
    }

    public TooltipGenerator getTooltipGenerator() {
        return tooltipGenerator;
    }

    public JaWEController getJaWEController() {
        return controller;
    }
}
