/*
 * Tests the file server end to end over real HTTP: two Jetty servers are started once over the
 * same temporary document root, and each test sends requests with HttpURLConnection and checks
 * status, headers and body. One server has a 3-byte buffer and two extended document roots, plus
 * an extra servlet that includes files; the other has a non-numeric buffer size and no extra
 * roots. Tests share the files written at startup, and some add their own files to the root.
 */
package com.ibm.servlet.engine.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileServerTest
{
    /**
     * As a class rule the folder exists before startServers runs and is deleted after every test
     * has finished, so the servers' files outlive each single test.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static File root;
    /**
     * Kept so the jar's own modification time can be compared with the Last-Modified header of an
     * entry served from it.
     */
    private static File jar;
    /** bufferSize 3, extra roots: a directory and a jar. */
    private static Server server;
    /** bufferSize that is no number, no extra roots. */
    private static Server plainServer;

    @BeforeClass
    public static void startServers() throws Exception
    {
        root = folder.newFolder("root");
        write(new File(root, "a.txt"), "hello, file servlet");
        // HTTP dates carry whole seconds, so 1000000999 ms is expected back as 1000000000 ms,
        // which the tests below rely on.
        new File(root, "a.txt").setLastModified(1000000999L);
        write(new File(root, "docs/index.html"), "<h1>docs</h1>");
        write(new File(root, "WEB-INF/web.xml"), "secret");
        write(new File(root, "META-INF/MANIFEST.MF"), "secret");
        write(new File(root, "x.jsp"), "<%= source %>");
        write(new File(folder.getRoot(), "extra/e.txt"), "from the extra directory");
        jar = new File(root, "lib/more.jar");
        jar.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
            zip.putNextEntry(new ZipEntry("j.txt"));
            zip.write("from the jar".getBytes(StandardCharsets.UTF_8));
        }
        // A buffer of 3 bytes makes each file take many reads; the extra roots are searched in
        // order, an absolute directory first and then a jar path that is relative and so taken
        // from the document root.
        server = FileServer.start(root, 0, "bufferSize=3",
            "extendedDocumentRoot=" + new File(folder.getRoot(), "extra") + ",lib/more.jar");
        ((ServletContextHandler) server.getHandler()).addServlet(IncludingServlet.class, "/include");
        // A buffer size that is not a number must still let files be served whole.
        plainServer = FileServer.start(root, 0, "bufferSize=abc");
    }

    @AfterClass
    public static void stopServers() throws Exception
    {
        server.stop();
        plainServer.stop();
    }

    /** Includes the file named by the parameter "file", after taking the writer if "writer" is given. */
    public static class IncludingServlet extends HttpServlet
    {
        /**
         * The servlet specification allows only one of getWriter and getOutputStream on a
         * response, so the included file must write through whichever one was taken first; each
         * branch tests one of them.
         */
        protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
        {
            if (req.getParameter("writer") != null) {
                res.getWriter().write("[");
                req.getRequestDispatcher(req.getParameter("file")).include(req, res);
                res.getWriter().write("]");
            } else {
                res.getOutputStream().write('[');
                req.getRequestDispatcher(req.getParameter("file")).include(req, res);
                res.getOutputStream().write(']');
            }
        }
    }

    @Test
    public void getServesFileWithHeaders() throws Exception
    {
        HttpURLConnection c = open(server, "/a.txt");
        assertEquals(200, c.getResponseCode());
        assertEquals("hello, file servlet", body(c));
        assertEquals("text/plain", c.getContentType());
        assertEquals(1000000000L, c.getLastModified());
        // "hello, file servlet" is 19 bytes.
        assertEquals("19", c.getHeaderField("Content-Length"));

        File huge = new File(root, "huge.bin");
        try (RandomAccessFile f = new RandomAccessFile(huge, "rw")) {
            // 1L << 31 is 2147483648, one past the largest int, so the header must come from a
            // long length without overflowing; HEAD avoids sending the 2 GB body.
            f.setLength(1L << 31);
        }
        c = open(plainServer, "/huge.bin");
        c.setRequestMethod("HEAD");
        assertEquals(String.valueOf(1L << 31), c.getHeaderField("Content-Length"));
        huge.delete();
    }

    @Test
    public void postIsAnsweredLikeGet() throws Exception
    {
        HttpURLConnection c = open(server, "/a.txt");
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        assertEquals("hello, file servlet", body(c));
    }

    @Test
    public void ifModifiedSinceGives304OnlyForTheFilesDateInWholeSeconds() throws Exception
    {
        HttpURLConnection c = open(server, "/a.txt");
        c.setIfModifiedSince(1000000000L);
        assertEquals(304, c.getResponseCode());
        assertEquals("", body(c));
        // One second before and one second after the file's date both give 200, so only a date
        // equal to the file's date in whole seconds counts as not modified.
        for (long other : new long[] {999999000L, 1000001000L}) {
            c = open(server, "/a.txt");
            c.setIfModifiedSince(other);
            assertEquals(200, c.getResponseCode());
        }
    }

    @Test
    public void webInfAndMetaInfAreForbiddenAfterDotSegmentsAreResolved() throws Exception
    {
        assertEquals(403, open(server, "/WEB-INF/web.xml").getResponseCode());
        assertEquals(403, open(server, "/META-INF/MANIFEST.MF").getResponseCode());
        // %5C is a backslash, so these paths reach WEB-INF only once backslashes are treated as
        // separators and the "." and ".." segments are resolved.
        assertEquals(403, open(server, "/x%5C..%5CWEB-INF/web.xml").getResponseCode());
        assertEquals(403, open(server, "/.%5CWEB-INF/web.xml").getResponseCode());
    }

    @Test
    public void controlCharacterInPathIsForbidden() throws Exception
    {
        // %01 decodes to the control character U+0001.
        assertEquals(403, open(server, "/a.txt%01").getResponseCode());
    }

    @Test
    public void trailingSlashAfterFileIsForbidden() throws Exception
    {
        HttpURLConnection jsp = open(plainServer, "/x.jsp/");
        assertEquals(403, jsp.getResponseCode());
        assertTrue(body(jsp).contains("Serving contents of JSP files is not allowed."));
        assertEquals(403, open(plainServer, "/a.txt/").getResponseCode());
    }

    @Test
    public void missingFileWithoutExtraRootsIs404() throws Exception
    {
        assertEquals(404, open(plainServer, "/missing.txt").getResponseCode());
    }

    @Test
    public void directoryWithoutSlashIsRedirectedKeepingQuery() throws Exception
    {
        HttpURLConnection c = open(server, "/docs?x=1");
        assertEquals(302, c.getResponseCode());
        assertTrue(c.getHeaderField("Location").endsWith("/docs/?x=1"));
    }

    @Test
    public void directoryWithWelcomeFileServesIt() throws Exception
    {
        HttpURLConnection c = open(server, "/docs/");
        assertEquals(200, c.getResponseCode());
        assertEquals("<h1>docs</h1>", body(c));
        assertEquals("text/html", c.getContentType());
    }

    @Test
    public void directoryWithoutWelcomeFileIsListed() throws Exception
    {
        write(new File(root, "pics/b.txt"), "b");
        write(new File(root, "pics/a.png"), "a");
        new File(root, "pics/old").mkdir();
        HttpURLConnection c = open(server, "/pics/");
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("text/html"));
        String page = body(c);
        // The links must appear in sorted name order, each href being the directory URI plus the
        // name, with the sub-directory marked by a trailing slash.
        int a = page.indexOf("<a href=\"/pics/a.png\">a.png</a>");
        int b = page.indexOf("<a href=\"/pics/b.txt\">b.txt</a>");
        int old = page.indexOf("<a href=\"/pics/old/\">old/</a>");
        assertTrue(page, a != -1 && a < b && b < old);
    }

    @Test
    public void extendedDocumentRootsServeFromDirectoryAndJar() throws Exception
    {
        assertEquals("from the extra directory", body(open(server, "/e.txt")));
        HttpURLConnection c = open(server, "/j.txt");
        assertEquals("from the jar", body(c));
        // Compared in whole seconds because the header has no milliseconds.
        assertEquals(jar.lastModified() / 1000, c.getLastModified() / 1000);
        assertEquals(404, open(server, "/nowhere.txt").getResponseCode());
    }

    @Test
    public void includeWritesBytesWithoutHeadersThroughStreamOrWriter() throws Exception
    {
        HttpURLConnection c = open(server, "/include?file=/a.txt");
        assertEquals("[hello, file servlet]", body(c));
        // A servlet that is included cannot set response headers, so no Last-Modified reaches the
        // client.
        assertNull(c.getHeaderField("Last-Modified"));
        assertEquals("[hello, file servlet]", body(open(server, "/include?file=/a.txt&writer=1")));
    }

    @Test
    public void surrogateCapabilitiesGetsSurrogateControl() throws Exception
    {
        HttpURLConnection c = open(server, "/a.txt");
        c.setRequestProperty("Surrogate-Capabilities", "abc=\"ESI/1.0\"");
        assertEquals("max-age=300,cacheid=\"URL\",content=\"DBP/1.0\"", c.getHeaderField("Surrogate-Control"));
        assertNull(open(server, "/a.txt").getHeaderField("Surrogate-Control"));
    }

    @Test
    public void wholeFileArrivesWithSmallOrNonNumericBufferSize() throws Exception
    {
        byte[] big = new byte[10000];
        Arrays.fill(big, (byte) 'z');
        Files.write(new File(root, "big.txt").toPath(), big);
        // With a 3-byte buffer the 10000 bytes take over 3000 reads, all of which must arrive in
        // order.
        assertEquals(new String(big, "UTF-8"), body(open(server, "/big.txt")));
        assertEquals(new String(big, "UTF-8"), body(open(plainServer, "/big.txt")));
    }

    @Test
    public void traceGoesToStandardErrorOnlyWhenItsGroupIsNamed() throws Exception
    {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            body(open(server, "/a.txt"));
            assertFalse(captured.toString().contains("SimpleFileServlet"));
            // The trace setting is read again on each check, so naming the group here turns
            // tracing on for the next request only; the finally block restores both the property
            // and standard error before the assertion.
            System.setProperty("trace", "Servlet_Engine");
            body(open(server, "/a.txt"));
        } finally {
            System.clearProperty("trace");
            System.setErr(err);
        }
        assertTrue(captured.toString().contains(SimpleFileServlet.class.getName() + " Entry doGet"));
    }

    @Test
    public void removeLeadingSlashes()
    {
        SimpleFileServlet servlet = new SimpleFileServlet();
        // Every leading slash is removed, and a path that is empty or has only slashes gives null.
        assertEquals("a/b", servlet.removeLeadingSlashes("//a/b"));
        assertNull(servlet.removeLeadingSlashes("///"));
        assertNull(servlet.removeLeadingSlashes(""));
    }

    private static HttpURLConnection open(Server s, String path) throws IOException
    {
        // The servers were started on port 0, so the port actually bound is read from the first
        // connector.
        int port = ((ServerConnector) s.getConnectors()[0]).getLocalPort();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setInstanceFollowRedirects(false);
        return c;
    }

    private static String body(HttpURLConnection c) throws IOException
    {
        // HttpURLConnection throws from getInputStream for a status of 400 or more, so the error
        // stream is read instead.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buff = new byte[4096];
        for (int i = in.read(buff); i != -1; i = in.read(buff)) {
            out.write(buff, 0, i);
        }
        return out.toString("UTF-8");
    }

    private static void write(File file, String content) throws IOException
    {
        // Creates missing parent directories so nested paths such as docs/index.html can be
        // written in one call.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
