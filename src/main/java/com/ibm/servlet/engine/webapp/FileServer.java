package com.ibm.servlet.engine.webapp;

import java.io.File;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Starts a Jetty server that serves a document root through SimpleFileServlet, with
 * DirectoryBrowsingServlet for directories that have no welcome file.
 * Usage: FileServer DOCROOT PORT [name=value ...], each name=value an init parameter of the
 * servlet (bufferSize, extendedDocumentRoot).
 */
public class FileServer
{
    public static void main(String[] args) throws Exception
    {
        if (args.length < 2) {
            System.err.println("Usage: FileServer DOCROOT PORT [name=value ...]");
            // Status 2 for too few arguments; a non-numeric port fails in parseInt instead.
            System.exit(2);
        }
        String[] initParameters = new String[args.length - 2];
        System.arraycopy(args, 2, initParameters, 0, initParameters.length);
        // join() blocks until the server stops, keeping the process alive.
        start(new File(args[0]), Integer.parseInt(args[1]), initParameters).join();
    }

    /**
     * Starts the server on the given port (0 picks a free one) with a WebApp over the document
     * root as the servlet context.
     */
    public static Server start(final File documentRoot, int port, String... initParameters) throws Exception
    {
        ServletContextHandler context = new ServletContextHandler() {
            {
                // An instance initializer runs after the superclass constructor, so this replaces
                // the context Jetty built, and servlets are given the WebApp.
                _scontext = new WebApp(this, documentRoot);
            }
        };
        context.setContextPath("/");
        // Read by the servlet through WebApp.getWelcomeFileList, in this order.
        context.setWelcomeFiles(new String[] {"index.html", "index.htm"});

        ServletHolder fileServlet = new ServletHolder(SimpleFileServlet.class);
        for (String parameter : initParameters) {
            int eq = parameter.indexOf('=');
            // Each parameter must contain '='; without one, substring(0, -1) throws. The split is
            // at the first '=', so "a=b=c" gives name "a", value "b=c".
            fileServlet.setInitParameter(parameter.substring(0, eq), parameter.substring(eq + 1));
        }
        // "/" is the default mapping, taking every path no other servlet claims.
        context.addServlet(fileServlet, "/");
        // Named only: SimpleFileServlet forwards to it for a directory with no welcome file.
        context.getServletHandler().addServlet(new ServletHolder("DirectoryBrowsingServlet", DirectoryBrowsingServlet.class));

        Server server = new Server(port);
        server.setHandler(context);
        // Started before returning, so a caller that passed port 0 can read the bound port from
        // the connector.
        server.start();
        return server;
    }
}
