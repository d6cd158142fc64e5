// Stand-in for the application server's search of the extended document roots: the
// comma-separated directories and .jar/.zip archives searched, in order, for a file that the
// document root lacks. A relative root is taken from the application's root.
package com.ibm.ws.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.servlet.ServletContext;

public class ExtendedDocumentRootUtils
{
    private final List<File> roots = new ArrayList<File>();
    private File matchedFile;
    private ZipEntry matchedEntry;

    public ExtendedDocumentRootUtils(ServletContext context, String extendedDocumentRoot)
    {
        if (extendedDocumentRoot == null) {
            return;
        }
        for (String root : extendedDocumentRoot.split(",")) {
            File file = new File(root.trim());
            roots.add(file.isAbsolute() ? file : new File(context.getRealPath("/"), file.getPath()));
        }
    }

    public boolean searchPathExists()
    {
        return !roots.isEmpty();
    }

    /** Finds the first root that holds the path; none does: FileNotFoundException. */
    public void handleExtendedDocumentRoots(String path) throws IOException
    {
        for (File root : roots) {
            if (!isArchive(root)) {
                File file = new File(root, path);
                if (file.isFile()) {
                    matchedFile = file;
                    return;
                }
            } else if (root.isFile()) {
                try (ZipFile zip = new ZipFile(root)) {
                    ZipEntry entry = zip.getEntry(path.replaceFirst("^/+", ""));
                    if (entry != null && !entry.isDirectory()) {
                        matchedFile = root;
                        matchedEntry = entry;
                        return;
                    }
                }
            }
        }
        throw new FileNotFoundException(path);
    }

    /** The matched file, or for an archive entry the archive. */
    public File getMatchedFile()
    {
        return matchedFile;
    }

    /** False for an archive entry, whose length is not the archive's. */
    public boolean useContentLength()
    {
        return matchedEntry == null;
    }

    public InputStream getInputStream() throws IOException
    {
        if (matchedEntry == null) {
            return new FileInputStream(matchedFile);
        }
        final ZipFile zip = new ZipFile(matchedFile);
        return new FilterInputStream(zip.getInputStream(matchedEntry)) {
            public void close() throws IOException
            {
                zip.close();
            }
        };
    }

    public String toString()
    {
        return roots.toString();
    }

    private static boolean isArchive(File root)
    {
        String name = root.getName().toLowerCase();
        return name.endsWith(".jar") || name.endsWith(".zip");
    }
}
