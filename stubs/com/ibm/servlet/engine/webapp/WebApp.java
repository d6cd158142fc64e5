// Stand-in for the application server's web application, the ServletContext that
// SimpleFileServlet is given. Jetty stays the container: this is its servlet context with
// the few members that the servlet calls added.
package com.ibm.servlet.engine.webapp;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import org.eclipse.jetty.servlet.ServletContextHandler;

public class WebApp extends ServletContextHandler.Context
{
    private final String documentRoot;

    public WebApp(ServletContextHandler handler, File documentRoot) throws IOException
    {
        handler.super();
        this.documentRoot = documentRoot.getCanonicalPath();
    }

    public Vector getWelcomeFileList()
    {
        return new Vector(Arrays.asList(getContextHandler().getWelcomeFiles()));
    }

    /**
     * The document root followed by the path as given: unlike Jetty's own, nothing is
     * resolved or dropped, so the servlet's checks see the trailing '/', '.' and "..".
     */
    public String getRealPath(String path)
    {
        return path == null ? null : documentRoot + path;
    }
}
