/*
 * Serves static files from a web application's document root for GET and POST requests. doGet
 * builds the web path from the servlet path and path info (or from the include attributes when
 * included), maps it to a real path, and rejects WEB-INF/META-INF paths, control characters,
 * JSP-type and other forbidden endings. It then takes one of three routes: it serves the file from
 * an extended document root when the real file is missing, forwards a directory to a welcome file
 * or a directory browsing servlet, or streams an existing file. setResponseHeaders decides between
 * a 304 and a full response, and writeResponseToClient copies the bytes, falling back to the
 * writer. The buffer size, ESI header value and extended root are set once in init and only read
 * by request handling.
 */
package com.ibm.servlet.engine.webapp;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ejs.sm.client.ui.NLS;
import com.ibm.ws.util.ExtendedDocumentRootUtils;
import com.ibm.ws.util.FileSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

/**
* This class provides a file servlet that serves static requests.
*/
public class SimpleFileServlet extends HttpServlet
{

    /**
     * Trace component checked before every entry, exit and debug call in this class.
     */
    private static TraceComponent tc = Tr.register(SimpleFileServlet.class.getName(), "Servlet_Engine");
    /**
     * Message bundle; each lookup passes default text that is used when the key is missing.
     */
    private static NLS nls = new NLS("com.ibm.servlet.resources.ServletEngineNLS");
    /**
     * Size in bytes (or chars in the writer fallback) of the copy buffer in writeResponseToClient;
     * the bufferSize init parameter can override it.
     */
    private int defaultBufferSize = 4096;
    /**
     * Surrogate-Control value built in init; it stays null until init has run.
     */
    private String esiControl = null;
	public static final String PARAM_DEFAULT_PAGE = "default.page";
	public static final String PARAM_BUFFER_SIZE = "bufferSize";
    public static final String WEB_INF_DIR = "WEB-INF";
    public static final String META_INF_DIR = "META-INF";

	/**
	 * Optional init parameter, passed to ExtendedDocumentRootUtils only when the real file does
	 * not exist; may be null.
	 */
	private String extendedDocumentRoot;



    /**
     *
     * @see  javax.servlet.GenericServlet#init()
     */
    public void init() throws ServletException
    {
		// A non-numeric value such as "abc" is ignored and 4096 is kept; "8192" gives an 8192
		// buffer.
		String bufferSizeStr = getInitParameter(PARAM_BUFFER_SIZE);
		if (bufferSizeStr != null) {
			try {
				this.defaultBufferSize = Integer.parseInt(bufferSizeStr);
			} catch (NumberFormatException ignored) {
			}
		}
        String esiTimeOut = System.getProperties().getProperty("com.ibm.servlet.file.esi.timeOut","300");
        // With the default timeout this yields max-age=300,cacheid="URL",content="DBP/1.0".
        this.esiControl = "max-age="+esiTimeOut+","+"cacheid="+"\"URL\","+"content="+"\"DBP/1.0\"";
		this.extendedDocumentRoot = getInitParameter("extendedDocumentRoot");
	}

    /**
     * Handles a POST request the same way as a GET request.
     *
     * @param  req  HttpServletRequest
     * @param  res  HttpServletResponse
     */
    protected void doPost(HttpServletRequest req, HttpServletResponse res)
                                                               throws ServletException, IOException
    {
        if (tc.isEntryEnabled()) {
			Tr.entry(tc, "doPost");
		}
        // POST is delegated entirely to doGet, so the same checks and file lookup apply to both
        // methods.
        doGet(req,res);
        if (tc.isEntryEnabled()) {
			Tr.exit(tc, "doPost");
		}
    }

    /**
     * Handles the request if the file exists
     * If a directory is requested, and if the path does not end with
     * "/", the client is redirected to the path with "/"
     *
     * @param  req  HttpServletRequest
     * @param  res  HttpServletResponse
     */
    protected void doGet(HttpServletRequest req, HttpServletResponse res)
                                                             throws ServletException, IOException
    {
        try
        {
            if (tc.isEntryEnabled()) {
				Tr.entry(tc, "doGet : request --->" + req.getRequestURI() + "<---");
			}

            File file = null;
            String path = null;

            ServletContext sc = getServletContext();
            String uri = req.getRequestURI();

            boolean isInclude = false;

            // During a RequestDispatcher include the request getters describe the outer request,
            // so the included path must be read from the javax.servlet.include attributes instead.
            if (req.getAttribute("javax.servlet.include.request_uri") != null) {
				isInclude = true;
			}


			String stringPath = null;

			if (isInclude)
			{
				if (tc.isDebugEnabled()) Tr.debug(tc, "isInclude");
				String servletPath = (String) req.getAttribute("javax.servlet.include.servlet_path");
				String pathInfo = (String)req.getAttribute("javax.servlet.include.path_info");
				if(pathInfo != null)
				{
					if (tc.isDebugEnabled()) Tr.debug(tc, "pathInfo:" +  pathInfo);
					// For example servlet path "/docs" and path info "/a.html" give
					// "/docs/a.html".
					stringPath = servletPath + pathInfo;
				}
				else
				{
					stringPath = servletPath;
				}
				// There is no fallback here: a null real path is later rejected by isValidFilePath
				// with a 403.
				path = getServletContext().getRealPath(stringPath);
				if (tc.isDebugEnabled()) Tr.debug(tc, "path:" +  (path == null ? "null" : path));
			}
			else
			{
				// The ESI header is only added for top-level requests that announce surrogate
				// capabilities.
				if (req.getHeader("Surrogate-Capabilities") != null)
				{
					res.addHeader("Surrogate-Control",esiControl);
				}
				String servletPath = req.getServletPath();
				String pathInfo = req.getPathInfo();


				if(pathInfo != null)
				{
					stringPath = servletPath + pathInfo;
				}
				else
				{
					stringPath = servletPath;
				}
				path = getServletContext().getRealPath(stringPath);
				if (tc.isDebugEnabled()) Tr.debug(tc, "path:" +  (path == null ? "null" : path));

				// If the full path has no real path, the servlet path alone is tried; if that
				// fails too, the catch block at the end turns the exception into a 404.
				if( path == null )
				{
					path = getServletContext().getRealPath(servletPath);
					if(path == null)
					{
						if (tc.isDebugEnabled()) Tr.debug(tc, "No path, throw FileNotFoundException");
						throw new FileNotFoundException();
					}
				}
			}

            // Strip off dup leading slashes. -- server does not automatically collapse
            // leading dup slashes... like it does for dup internal slashes
            String relativePath = removeLeadingSlashes(stringPath);

			// relativePath is null when stringPath is null, empty or only slashes, and then the
			// WEB-INF/META-INF test is skipped.
			if (relativePath != null)
			{
                // Resolving first makes "a/../WEB-INF/web.xml", "./WEB-INF/x" and "WEB-INF\x" all
                // reduce to a path starting with WEB-INF, so they cannot slip past the prefix
                // test.
                String resolvedPath = resolveSegments(relativePath);
                // On a case-insensitive file system "web-inf" names the same directory, so the
                // comparison ignores case there.
                boolean ignoreCase = FileSystem.isCaseInsensitive;
                // This is a prefix test on the first seven (or, for META-INF, eight) characters of
                // the resolved path.
                boolean webINFMatch = resolvedPath.regionMatches(ignoreCase, 0, WEB_INF_DIR, 0, WEB_INF_DIR.length());
                boolean metaINFMatch = resolvedPath.regionMatches(ignoreCase, 0, META_INF_DIR, 0, META_INF_DIR.length());

				if(webINFMatch || metaINFMatch)
				{
					res.sendError(HttpServletResponse.SC_FORBIDDEN,
					MessageFormat.format(nls.getString("File.not.found", "File not found: {0}"),
					stringPath));
					if (tc.isEntryEnabled()) Tr.exit(tc, "doGet ---> Forbidden-WEB-INF/META-INF");
					return;
				}
			}

			// Rejects a null real path and any path containing a character below 32.
			if (!isValidFilePath(path))
			{
				res.sendError(HttpServletResponse.SC_FORBIDDEN,
					nls.getString("File.name.contains.illegal.character",
					"File path contains illegal character."));

				if (tc.isEntryEnabled()) Tr.exit(tc, "doGet ---> Forbidden-invalid file path");
				return;
			}

            file = new File(path);

            if( !file.exists()) {
				if (tc.isDebugEnabled()) Tr.debug(tc, "file does not exist :" + file.getPath());
				ExtendedDocumentRootUtils util = new ExtendedDocumentRootUtils(getServletContext(),this.extendedDocumentRoot);

				// When no extended document root exists, the missing file becomes a 404 through
				// the catch block.
				if (!util.searchPathExists())
				{
					//extendDocRoot doesn't exist so just send FileNotFoundException back.
                    throw new FileNotFoundException(file.getAbsolutePath());
				}
				if (tc.isDebugEnabled()) Tr.debug(tc, "Extended doc root :" + util.toString());


				// This branch returns before the later JSP and forbidden checks, so it repeats
				// them here against the real path.
				if(this.isRequestForJSPType(path) )
				{
					res.sendError(HttpServletResponse.SC_FORBIDDEN,
							nls.getString("Serving.JSP.Not.Allowed",
							"Serving contents of JSP files is not allowed."));

					if (tc.isEntryEnabled()) Tr.exit(tc, "doGet --> Forbidden-serving jsp types is not allowed");
					return;
				}

				if (this.isRequestForbidden(path) )
				{
					res.sendError(HttpServletResponse.SC_FORBIDDEN,
					MessageFormat.format(nls.getString("File.not.found", "File not found: {0}"),
					req.getPathInfo()));
					if (tc.isEntryEnabled()) Tr.exit(tc, "doGet --> Forbidden-Extended doc root endsWith");
					return;
				}
				boolean writeToClient = true;

				// Lookup uses the web path, not the real path; it runs before the matched file and
				// input stream are read from util.
				util.handleExtendedDocumentRoots(stringPath);

				if(!isInclude)
				{
					// util decides whether a Content-Length header is set for the matched file.
					writeToClient = setResponseHeaders(req, res, util.getMatchedFile(), util.useContentLength());
				}

				if (writeToClient)
				{
					writeResponseToClient(res, util.getInputStream() );
				}

                return;
            }

            if (file.isDirectory())
            {
                if (tc.isDebugEnabled()) Tr.debug(tc, "file is a directory:" + file.getPath());
                String url = HttpUtils.getRequestURL(req).toString();
                if ((!url.endsWith("/")) && (!isInclude))
                {
                    String str = url+"/";
                    String qs;
                    if((qs = req.getQueryString()) != null) {
						str += "?"+qs;
					}

                    if (tc.isDebugEnabled()) Tr.debug(tc, "sendRedirect :" + str);
                    res.sendRedirect(res.encodeRedirectURL(str));

                    if (tc.isEntryEnabled()) Tr.exit(tc, "doGet");
                    return;
                }
                else
                {
                    //Check if there are Welcome Files
                    Vector wflist = (Vector)((WebApp)sc).getWelcomeFileList();
                    if ((wflist != null)&&(wflist.size() != 0))
                    {
                        String pageRef = null;
                        Enumeration e = wflist.elements();
                        boolean pageFileFound = false;

                        while(e.hasMoreElements())
                        {
                            pageRef = (String)e.nextElement();
                            // Entries are normalized to start with '/', so "index.html" becomes
                            // "/index.html" before being appended to the directory's real path.
                            if (pageRef.charAt(0) != '/') {
								pageRef = "/"+pageRef;
							}
                            // Entries are tried in list order and the first existing file wins.
                            if(new File(path + pageRef).exists())
                            {
                                pageFileFound = true;
                                break;
                            }
                         }
                         if(pageFileFound) {
							// For a web path "/docs/" and entry "/index.html", the doubled slash
							// is avoided and the target is "/docs/index.html"; for "/docs" the
							// target is also "/docs/index.html".
							if(stringPath != null && !stringPath.equals("/")) {
								String forwardTo = "";
								if (stringPath.endsWith("/") && pageRef.startsWith("/")) {
									forwardTo = stringPath + pageRef.substring(1);
								}
								else{
									forwardTo = stringPath + pageRef;
								}
								if (tc.isDebugEnabled()) Tr.debug(tc, "forward to Welcome File, ForwardTo:"+forwardTo);
								sc.getRequestDispatcher(forwardTo).forward(req,res);
							}
							else{
								// For the root path "/" or a null path the entry itself is the
								// forward target.
								if (tc.isDebugEnabled()) Tr.debug(tc, "forward to Welcome File:"+pageRef);
								sc.getRequestDispatcher(pageRef).forward(req,res);
							}

							 if (tc.isEntryEnabled()) Tr.exit(tc, "doGet - pagefile exists");
							 return;
						 }
                    }
                    //forward to directory Browsing Servlet here...
                    RequestDispatcher rdisp = sc.getNamedDispatcher("DirectoryBrowsingServlet");
                    if (rdisp != null) { //Ensuring DirectoryBrowsingServlet is a valid named servlet.
						//pass path, uri to DirectoryBrowsingServlet
                        req.setAttribute("com.ibm.servlet.engine.webapp.dir.browsing.path",path);
                        req.setAttribute("com.ibm.servlet.engine.webapp.dir.browsing.uri",uri);

                        if (tc.isDebugEnabled()) Tr.debug(tc, "Directory Browse :"+path);
                        rdisp.forward(req,res);
                        if (tc.isEntryEnabled()) Tr.exit(tc, "doGet");
                        return;
                    } else {
                        // Without a directory browsing servlet the directory request ends in a
                        // 404.
                        res.sendError(HttpServletResponse.SC_NOT_FOUND,
                        nls.getString("File.not.found", "File not found"));
                        if (tc.isEntryEnabled()) Tr.exit(tc, "doGet - File.not.found");
						return;
                    }
                }
            }

            if(this.isRequestForJSPType(path) )
            {
                res.sendError(HttpServletResponse.SC_FORBIDDEN,
                        nls.getString("Serving.JSP.Not.Allowed",
                        "Serving contents of JSP files is not allowed."));

                if (tc.isEntryEnabled()) Tr.exit(tc, "doGet --->Forbidden-serving jsp source files");
                return;
            }

            // Both this check and the JSP check inspect the real file path, not the request URI.
            if (this.isRequestForbidden(path) )
            {
				res.sendError(HttpServletResponse.SC_FORBIDDEN,
				MessageFormat.format(nls.getString("File.not.found", "File not found: {0}"),
				req.getPathInfo()));
				if (tc.isEntryEnabled()) Tr.exit(tc, "doGet --> Forbidden-endsWith");
                return;
            }

            // -- check file's case -- case of files are checked only when the
            // os is case-insensitive
            handleCaseSensitivityCheck(path, relativePath);

			boolean writeToClient = true;

			if(!isInclude) {
				// A false result means a 304 was set and no body must be written.
				writeToClient = setResponseHeaders(req, res, file, true);
			}

			if (writeToClient)
			{
				// The stream is closed in writeResponseToClient's finally block.
				FileInputStream fis = new FileInputStream(file);

				 // write response to client
				 if (tc.isDebugEnabled()) Tr.debug(tc, "write response to client");
				 writeResponseToClient(res,fis);
			}

        } catch (FileNotFoundException e) {
            // Covers every FileNotFoundException above, including the case check and opening the
            // stream, and answers 404.
            if (tc.isDebugEnabled()) Tr.debug(tc, "FileNotFoundException caught");
            res.sendError(HttpServletResponse.SC_NOT_FOUND, MessageFormat.format(nls.getString("File.not.found", "File not found: {0}"),
			req.getPathInfo()));
        }
        if (tc.isEntryEnabled()) Tr.exit(tc, "doGet");
    }

    /** -- check file's case -- case of files are checked only when the os is
     * case-insensitive
     */
    private void handleCaseSensitivityCheck(String path, String stringPath) throws
                                         FileNotFoundException, IOException {
        // Only on case-insensitive file systems; a name that matches the file only when case is
        // ignored is reported as not found, which doGet turns into a 404.
        if (FileSystem.isCaseInsensitive &&
            !FileSystem.uriCaseCheck(new File(path), stringPath)) {
            if (tc.isDebugEnabled()) Tr.debug(tc, "Case Sensitivity check failure, the FileNotFoundException");
            throw new FileNotFoundException(path);
        }

    }

    /**
     * Resolves "." and ".." segments and collapses '/' and '\' separators,
     * returning the path relative to the application root without a
     * leading separator.
     */
    private static String resolveSegments(String pathStr) {
		// Tokens are split on both '/' and '\'; for "a/./b/../../..//c\d" the segments go a, a b,
		// a, empty, empty (a ".." at the root is dropped), then c d, giving "c/d". The result can
		// never climb above the root, and empty input returns "".
		Vector segments = new Vector();
		StringTokenizer st = new StringTokenizer(pathStr, "/\\");
		while (st.hasMoreTokens()) {
			String seg = st.nextToken();
			if (seg.equals(".")) {
				continue;
			}
			if (seg.equals("..")) {
				if (!segments.isEmpty()) {
					segments.removeElementAt(segments.size() - 1);
				}
				continue;
			}
			segments.addElement(seg);
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < segments.size(); i++) {
			if (i > 0) {
				sb.append('/');
			}
			sb.append((String) segments.elementAt(i));
		}
		return sb.toString();
    }

    private boolean isValidFilePath(String path) {
		if (path == null) {
			return false;
		}

		int pathLength = path.length();
		for (int i=0; i<pathLength; ++i) {
			int ch = path.charAt(i);
			// Blocks NUL, tab, CR, LF and other control characters; characters from 32 upward all
			// pass.
			if (ch < 32) { // ASCII_CTRL values
				return false;
			}
		}

		return true;
	}

	/**
	* Sets the response headers. Returns a boolean flag indicating whether to
	* write the response to the client or not.
	*/
	private boolean setResponseHeaders(HttpServletRequest request, HttpServletResponse response, File file, boolean setContentLen) throws ServletException, IOException {

		// Set MIME type if known
		if (tc.isEntryEnabled()) Tr.entry(tc, "setResponseHeaders");
		// The MIME type comes from the request URI, not the file name; when unknown, no content
		// type is set.
		String mimeType = getServletContext().getMimeType(request.getRequestURI());

		if (mimeType != null)
		{
			if (tc.isEntryEnabled()) Tr.entry(tc, "setContentType :" + mimeType);
			response.setContentType(mimeType);
		}

		// Check If-Modified-Since condition
		long reqmod = request.getDateHeader("If-Modified-Since")/1000;
		// getDateHeader returns -1 when the header is absent, which the integer division turns
		// into 0. Both sides are compared in whole seconds because HTTP dates have no
		// milliseconds, so a file modified at 5789 ms matches a header value of 5000 ms (5 == 5).
		long filemod = file.lastModified();

		if ( reqmod == (filemod / 1000) )
		{
			response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
			if (tc.isEntryEnabled()) Tr.exit(tc, "setResponseHeaders false");
			// Only an exact match of seconds produces the 304; the caller then skips writing the
			// body.
			return false;
		}

		// Set Last-Modified
		if (tc.isEntryEnabled()) Tr.entry(tc, "setDateHeader :last-modified :" + String.valueOf(filemod));
		// HTTP header names are case-insensitive, so the lowercase name is equivalent to
		// Last-Modified.
		response.setDateHeader("last-modified", filemod);

		// Set Content-Length
		if (setContentLen)
		{
			if (tc.isEntryEnabled()) Tr.entry(tc, "setContentLength :" + String.valueOf(file.length()));
			// The long variant carries sizes above Integer.MAX_VALUE.
			response.setContentLengthLong(file.length());
		}
		if (tc.isEntryEnabled()) Tr.exit(tc, "setResponseHeaders true");
		return true;
	}

	/**
	* Retrieves the OutputStream to the client, and writes the response to the
	* client.
	*/
    private void writeResponseToClient(HttpServletResponse res, InputStream inputStream) throws ServletException, IOException{
        OutputStream out;
        char[] chBuff = null;
        Reader br = null;
        try
        {
			if (tc.isDebugEnabled()) Tr.entry(tc, "writeResponseToClient");
			// getOutputStream throws IllegalStateException when the writer has already been
			// obtained, for example by a page that includes this one, which leads to the character
			// fallback below.
			out = res.getOutputStream();
			byte[] buff =  new byte[this.defaultBufferSize];
			// read returns the byte count or -1 at end of stream; only the bytes actually read are
			// written.
			for  (int i=inputStream.read(buff); i != -1; i=inputStream.read(buff) )
			{
				out.write(buff,0,i);
			}

        }
		catch (IllegalStateException e)
		{
			if (tc.isDebugEnabled()) Tr.debug(tc, "IllegalStateException caught");
			PrintWriter pw = res.getWriter();
			chBuff = new char[this.defaultBufferSize];
			// Bytes are decoded with the platform default charset before being written as
			// characters.
			br = new InputStreamReader(inputStream);
			int chCount = br.read(chBuff);
			try
			{
				while(chCount != -1)
				{
					pw.write(chBuff,0,chCount);
					chCount = br.read(chBuff);
				}
			}
			catch (IOException ie2)
			{
				// Copy errors are only logged, so doGet still completes normally after a partial
				// response.
				if (tc.isDebugEnabled()) Tr.debug(tc, "IOException caught:1");
			}
		}
        catch (IOException ex)
        {
			if (tc.isDebugEnabled()) Tr.debug(tc, "IOException caught: 2");
        }
        finally{
			// The input stream is closed on every path, including after the swallowed errors.
			inputStream.close();
			if (tc.isDebugEnabled()) Tr.exit(tc, "writeResponseToClient");
        }
    }

    /**
     * This methods removes the duplicate leading slashes and returns
     * a string witout leading slashes. This handles all supported
     * platforms, especially Windows that does not handle duplicate
     * leading slashes.
     *
     * @param pathStr
     * @return String
     */
    public  String removeLeadingSlashes( String pathStr ) {
		String retStr = null;
		int l = 0;
		boolean done = false;

		if (pathStr == null) {
			return null;
		}

		int pathStrLen = pathStr.length();
		// "//docs/a" stops at index 2 and yields "docs/a"; "///" and "" never set done and yield
		// null. Only '/' is stripped, not '\'.
		while ( !done && (l < pathStrLen) ) {
			if (( pathStr.charAt( l ) == '/' )) {
				l++;
			}
			else {
				done = true;
			}
		}

		// returns null if pathStr consisted only of '/'s
		if (done) {
			retStr = pathStr.substring(l);
		}
		return retStr;
    }

    /**
	* This method checks if a path ending in '/' has a jsp, jsv or jsw
	* extension. For example path name 'x.jsp/' matches.
	*
	*@param matchString String having the path name
    *@return boolean Returns true if there is a match. Otherwise returns false.
	*
	*/
    private boolean isRequestForJSPType(String matchString)
    {
		boolean result = false;

		// Only paths ending in '/' are examined. "/app/x.JSP/" gives ext "JSP/" and then "jsp", so
		// it matches; "/a/b/" has no '.', so ext is the whole path, the part before the first '/'
		// is empty, and it does not match.
		if (matchString.charAt(matchString.length() - 1) == '/' )
		{
			String ext = matchString.substring (matchString.lastIndexOf('.') + 1);
			String jspv = ext.substring (0, ext.indexOf('/')).toLowerCase ();

			if (jspv.equals ("jsp") ||
				jspv.equals ("jsv") ||
				jspv.equals ("jsw"))
			{
				result = true;
			}
		}
		return result;
    }



    private boolean isRequestForbidden(String matchString)
    {
		boolean shouldForbid = false;

		// paths starting with "/..." are exempt from the ".." restriction
		boolean tripleDotPrefix = matchString.startsWith("/...");

		// Forbid paths containing "..", or ending in '\', '.' or '/'
		if ( (matchString.lastIndexOf("..")!=-1 && !tripleDotPrefix)          ||
				matchString.endsWith("\\") ||
				matchString.endsWith(".") ||
				matchString.endsWith("/") )
			{
					shouldForbid = true;
					if (tc.isDebugEnabled()) Tr.debug(tc, "isRequestForbidden returning true, matchstring :" + matchString);
			}
		return shouldForbid;
    }
}
