/*
 * Starts a StandInServer that writes each received report to a temporary log, and points
 * URL.PROPERTY_BASE at it before any test runs. The test sends one report through
 * SendReport.postData, then polls the log until a line shows both its style code and its content.
 */
package com.dorvanex.caculator.report;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SendReportTest {
    private static StandInServer server;

    /** Started before the app is created, so the app's own launch reports reach it too. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The server's root is Maven's basedir when that property is set, and the working
        // directory otherwise.
        File root = new File(System.getProperty("basedir", System.getProperty("user.dir")));
        File log = File.createTempFile("reports", ".log");
        log.deleteOnExit();
        server = new StandInServer(root, log);
        // Port 0 lets the system pick a free port. base() then gives the address that was actually
        // bound.
        server.start(0);
        System.setProperty(URL.PROPERTY_BASE, server.base());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared and the server stopped after every test in the class has run, so
        // later classes do not send reports here.
        System.clearProperty(URL.PROPERTY_BASE);
        server.stop();
    }

    @Test
    public void postDataPutsStyleAndContentInTheServerLog() throws Exception {
        SendReport.newInstance(RuntimeEnvironment.getApplication());
        // The message includes '+', '&' and '%', so the log check also shows that these characters
        // arrive unchanged.
        SendReport.getInstance().postData(new ReportModel("003", "Message from user: 2+2 & 5%"));

        String expected = " --- Message from user: 2+2 & 5%\"";
        String found = null;
        // Up to 100 reads, 100 ms apart, give the report about ten seconds to show up in the log.
        for (int i = 0; i < 100 && found == null; i++) {
            for (String line : Files.readAllLines(server.log().toPath(), StandardCharsets.UTF_8)) {
                if (line.contains("\"style\":\"003\"") && line.contains(expected)) {
                    found = line;
                }
            }
            Thread.sleep(100);
        }
        assertTrue("report 003 not in the server log", found != null);
        // Besides the style and content, the same log line must carry the app_name field.
        assertTrue(found, found.contains("\"app_name\":\"Calculator-70\""));
    }
}
