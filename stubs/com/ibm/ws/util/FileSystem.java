// Stand-in for the application server's file-name case rules.
package com.ibm.ws.util;

import java.io.File;
import java.io.IOException;

public class FileSystem
{
    /** True where the platform's file names ignore case (Windows, macOS). */
    public static final boolean isCaseInsensitive;

    static {
        String os = System.getProperty("os.name", "").toLowerCase();
        isCaseInsensitive = os.startsWith("windows") || os.startsWith("mac");
    }

    /** True when the file's canonical path ends with the requested path in the same case. */
    public static boolean uriCaseCheck(File file, String uri) throws IOException
    {
        return file.getCanonicalPath().replace(File.separatorChar, '/').endsWith(uri);
    }
}
