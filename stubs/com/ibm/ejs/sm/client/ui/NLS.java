// Stand-in for the application server's message lookup: a resource bundle whose missing
// texts fall back to the caller's default.
package com.ibm.ejs.sm.client.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class NLS
{
    private ResourceBundle bundle;

    public NLS(String bundleName)
    {
        try {
            bundle = ResourceBundle.getBundle(bundleName);
        } catch (MissingResourceException e) {
            bundle = null;
        }
    }

    public String getString(String key, String defaultString)
    {
        if (bundle == null || !bundle.containsKey(key)) {
            return defaultString;
        }
        return bundle.getString(key);
    }
}
