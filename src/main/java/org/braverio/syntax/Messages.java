/*
 * Looks up localized UI strings from one resource bundle, which is loaded on the first call to any
 * lookup method and then reused by all of them. The bundle is picked from the editor's starting
 * locale, falling back to the default locale and then to the root bundle. Plain lookups return the
 * key wrapped in exclamation marks when it is missing, while the formatting overloads pass one to
 * four arguments to MessageFormat.
 */
package org.braverio.syntax;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.enhydra.jawe.JaWEManager;

public class Messages {
    private static final String BUNDLE_NAME = "org.braverio.syntax.messages"; //$NON-NLS-1$
    /**
     * Set once by init and shared by every lookup; initDone keeps it from being loaded again.
     */
    private static ResourceBundle selectedBundle;
    private static boolean initDone = false;
    private Messages() {
    }

    private static void init() {
        String startingLocale = JaWEManager.getInstance().getStartingLocale();
        try {
            // new Locale(startingLocale) treats the whole string as a language code.
            selectedBundle = ResourceBundle.getBundle(BUNDLE_NAME, new Locale(startingLocale));
        } catch (MissingResourceException e1) {
            try {
                selectedBundle = ResourceBundle.getBundle(BUNDLE_NAME);
            } catch (MissingResourceException e2) {
                try {
                    selectedBundle = ResourceBundle.getBundle(BUNDLE_NAME, new Locale(""));
                } catch (MissingResourceException e3) {
                    e3.printStackTrace();
                }
            }

        }

        initDone = true;
    }

    /**
     * Tries the lookup and reports a MissingResourceException as the key being absent.
     */
    public static boolean containKey(String key) {
        if (!initDone) {
            init();
        }
        try {
            selectedBundle.getString(key);
            return true;
        } catch (MissingResourceException e) {
            return false;
        }
    }

    public static String getString(String key) {
        if (!initDone) {
            init();
        }
        try {
            return selectedBundle.getString(key);
        } catch (MissingResourceException e) {
            // A missing key "title" comes back as "!title!", so the untranslated text shows in the
            // UI and the call does not fail.
            return '!' + key + '!';
        }
    }

    public static String getString(String key, Object arg) {
        if (!initDone) {
            init();
        }
        // Unlike the one-argument form, a missing key here passes MissingResourceException to the
        // caller; {0} in the pattern is replaced by arg.
        return MessageFormat.format(selectedBundle.getString(key), new Object[]{arg});
    }

    public static String getString(String key, Object arg1, Object arg2) {
        if (!initDone) {
            init();
        }
        return MessageFormat.format(selectedBundle.getString(key), new Object[]{arg1, arg2});
    }

    public static String getString(String key, Object arg1, Object arg2, Object arg3) {
        if (!initDone) {
            init();
        }
        return MessageFormat.format(selectedBundle.getString(key), new Object[]{arg1, arg2, arg3});
    }

    public static String getString(String key, Object arg1, Object arg2, Object arg3, Object arg4) {
        if (!initDone) {
            init();
        }
        return MessageFormat.format(selectedBundle.getString(key), new Object[]{arg1, arg2, arg3, arg4});
    }
}
