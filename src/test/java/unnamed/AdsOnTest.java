/*
 * Runs the MIDlet against a local HTTP ad server, captures its printed request log, and checks the
 * requests the app makes.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.sensiblemobiles.scrameBall.Phone;
import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;

public class AdsOnTest {
    /** Starts the MIDlet against the ad server stand-in on loopback, and gives what is printed. */
    static ByteArrayOutputStream startWithAdServer(String status) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The server prints each request it handles, so standard output becomes the log the tests
        // search.
        System.setOut(new PrintStream(printed, true));
        HttpServer server = AdServer.start(0, status);
        String url = "http://localhost:" + server.getAddress().getPort();
        // Each string replaces the JAD attribute it names, pointing all three ad URLs at the local
        // server.
        Phone.start("Ads-Status-URL: " + url + "/status", "Ads-Report-URL: " + url + "/report",
                "Ads-Campaign-URL: " + url + "/campaign");
        Phone.waitFor(() -> printed.toString().contains("GET /status"));
        return printed;
    }

    @Test
    public void onTheFirstLaunchWithAdsOnTheCampaignIsCalledAndTheLaunchReported() throws Exception {
        ByteArrayOutputStream printed = startWithAdServer("on");
        Phone.waitFor(() -> printed.toString().contains("POST /report"));
        String requests = printed.toString();
        String report = requests.substring(requests.indexOf("POST /report"));
        // Status must come before the campaign call, and the campaign before the report. The
        // report must carry the app, platform and network ids.
        assertTrue(requests.indexOf("GET /status") < requests.indexOf("GET /campaign"));
        assertTrue(requests.indexOf("GET /campaign") < requests.indexOf("POST /report"));
        assertTrue(report.contains("SMAppID=1001"));
        assertTrue(report.contains("PlatformID=3"));
        assertTrue(report.contains("AdsNetworkID=7"));
    }
}
