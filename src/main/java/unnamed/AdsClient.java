/*
 * Starts the app's ad check. checkStatus bumps a launch counter kept in the "launchCount" record
 * store. It then starts a new thread running a SuvActivationTask, given the campaign URL and a new
 * AdsClient that holds the JAD's ad URLs and ids. sendRequest and encode are the package's HTTP
 * helpers, and setActive and isActive carry one flag for code that shares the client.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The ad server's client. Its addresses and ids are the JAD's attributes Ads-Status-URL,
 * Ads-Report-URL, Ads-Campaign-URL, Ads-App-ID and Ads-Network-ID.
 */
public final class AdsClient {
    String statusResponse;
    String adsNetworkId;
    private String statusUrl;
    private String reportUrl;
    private String appId;
    private boolean active;
    /**
     * Static, so checkStatus sets it and getLaunchCount reads it without needing an instance.
     */
    private static int launchCount;

    private AdsClient(MIDlet midlet) {
        statusUrl = midlet.getAppProperty("Ads-Status-URL");
        reportUrl = midlet.getAppProperty("Ads-Report-URL");
        appId = midlet.getAppProperty("Ads-App-ID");
        adsNetworkId = midlet.getAppProperty("Ads-Network-ID");
    }

    /**
     * Counts this launch and runs the ad status check on a thread of its own.
     */
    public static void checkStatus(MIDlet midlet) {
        try {
            RecordStore store = RecordStore.openRecordStore("launchCount", true);
            if (store.getNumRecords() == 0) {
                // A new store gets an empty record 1, and getRecord on it gives null, which is
                // read as 0 launches.
                store.addRecord(null, 0, 0);
            }
            byte[] count = store.getRecord(1);
            launchCount = count == null ? 0 : Integer.parseInt(new String(count));
            // Stores the count plus one as decimal text: a record of "4" sets launchCount to 4 and
            // writes "5".
            count = String.valueOf(launchCount + 1).getBytes();
            store.setRecord(1, count, 0, count.length);
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even when the store failed, with launchCount left as it was.
        new Thread(new SuvActivationTask(new AdsClient(midlet), midlet.getAppProperty("Ads-Campaign-URL"))).start();
    }

    /**
     * A GET when params is null, else a POST of the params form-encoded. Returns the answer's body,
     * or null when the answer is not 200.
     */
    static byte[] sendRequest(String url, Hashtable params) throws IOException {
        HttpConnection connection = (HttpConnection) Connector.open(url);
        try {
            if (params != null) {
                StringBuffer form = new StringBuffer();
                // Fields follow the Hashtable's enumeration order, which is not fixed. Pairs are
                // joined by &, with none before the first.
                for (Enumeration keys = params.keys(); keys.hasMoreElements();) {
                    String key = (String) keys.nextElement();
                    form.append(form.length() == 0 ? "" : "&").append(encode(key)).append('=')
                            .append(encode((String) params.get(key)));
                }
                byte[] data = form.toString().getBytes();
                connection.setRequestMethod(HttpConnection.POST);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.openOutputStream();
                out.write(data);
                out.close();
            }
            // Any other status, redirects included, gives null, and the finally block still closes
            // the connection.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int c;
            // Reads the whole body into memory a byte at a time until end of stream.
            while ((c = in.read()) != -1) {
                body.write(c);
            }
            in.close();
            return body.toByteArray();
        } finally {
            connection.close();
        }
    }

    /**
     * Percent-encodes all but letters, digits and - _ . ~ of the text's UTF-8 bytes.
     */
    private static String encode(String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        StringBuffer encoded = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte into 0..255, so c >> 4 and c & 15 each index
            // one hex digit. A space (0x20) becomes %20, and é, whose UTF-8 bytes are C3 A9,
            // becomes %C3%A9.
            char c = (char) (bytes[i] & 0xFF);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0) {
                encoded.append(c);
            } else {
                encoded.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
            }
        }
        return encoded.toString();
    }

    String getStatusUrl() {
        return statusUrl;
    }

    String getReportUrl() {
        return reportUrl;
    }

    String getAppId() {
        return appId;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    boolean isActive() {
        return active;
    }

    /**
     * The number of launches before this one.
     */
    static int getLaunchCount() {
        return launchCount;
    }
}
