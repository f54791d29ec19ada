/*
 * With the server's status "OFF", nothing printed within a second may mention the campaign or
 * report paths, so neither is requested.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class AdsOffTest {
    @Test
    public void aStatusOtherThanOnReportsNothing() throws Exception {
        ByteArrayOutputStream printed = AdsOnTest.startWithAdServer("OFF");
        Thread.sleep(1000);
        assertFalse(printed.toString().contains("/campaign"));
        assertFalse(printed.toString().contains("/report"));
    }
}
