package com.ibm.servlet.engine.webapp;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
* This class lists a directory that has no welcome file. SimpleFileServlet forwards to it by
* name, passing the directory's file path and its URI as request attributes.
*/
public class DirectoryBrowsingServlet extends HttpServlet
{

    private static TraceComponent tc = Tr.register(DirectoryBrowsingServlet.class.getName(), "Servlet_Engine");
    public static final String PATH_ATTRIBUTE = "com.ibm.servlet.engine.webapp.dir.browsing.path";
    public static final String URI_ATTRIBUTE = "com.ibm.servlet.engine.webapp.dir.browsing.uri";

    /**
     * Handles a POST request the same way as a GET request, as SimpleFileServlet does.
     */
    protected void doPost(HttpServletRequest req, HttpServletResponse res)
                                                               throws ServletException, IOException
    {
        doGet(req,res);
    }

    /**
     * Writes a text/html page with a link under the URI for each entry of the directory,
     * names sorted, sub-directories with a trailing "/".
     */
    protected void doGet(HttpServletRequest req, HttpServletResponse res)
                                                             throws ServletException, IOException
    {
        if (tc.isEntryEnabled()) Tr.entry(tc, "doGet");
        // Precondition: both attributes are set by the forwarding servlet; a missing path
        // attribute makes new File(null) throw NullPointerException.
        File dir = new File((String)req.getAttribute(PATH_ATTRIBUTE));
        String uri = (String)req.getAttribute(URI_ATTRIBUTE);
        String[] names = dir.list();
        // Sorted by String order, so case counts: "B.txt" lists before "a.txt". Sorting comes
        // before the "/" is added, so "old" sorts as a bare name.
        Arrays.sort(names);

        res.setContentType("text/html");
        PrintWriter out = res.getWriter();
        out.println("<html><head><title>" + escape(uri) + "</title></head><body>");
        out.println("<h1>" + escape(uri) + "</h1><ul>");
        for (int i = 0; i < names.length; i++)
        {
            // The trailing "/" makes the link point inside the sub-directory rather than at a file
            // of that name.
            String name = new File(dir, names[i]).isDirectory() ? names[i] + "/" : names[i];
            // The URI is expected to end with "/", as in "/pics/" + "a.png". Both the href and the
            // text are escaped, so a quote in a name cannot close the attribute.
            out.println("<li><a href=\"" + escape(uri + name) + "\">" + escape(name) + "</a></li>");
        }
        out.println("</ul></body></html>");
        if (tc.isEntryEnabled()) Tr.exit(tc, "doGet");
    }

    private static String escape(String text)
    {
        // "&" must be replaced first; otherwise "<" would become "&lt;" and then "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
