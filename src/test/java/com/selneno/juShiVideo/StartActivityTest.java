/*
 * Checks that the launch screen hands over to MainActivity and finishes itself, both when the
 * served licence check answers and when it gets no reply, and what stored expiry date is left
 * afterwards.
 */
package com.selneno.juShiVideo;

import android.content.Intent;

import com.selneno.Util.ShareDataUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartActivityTest extends AppTest {

    private void startAndExpectMain() throws Exception {
        // A far-future date is stored before launch, so each test can tell whether startup
        // overwrote it.
        ShareDataUtil.writeData("2030-01-01 00:00:00");
        StartActivity start = start(StartActivity.class, new Intent());
        final Intent[] next = new Intent[1];
        // The one-slot array lets the lambda hand out the intent it polled for, since a lambda may
        // only capture effectively final locals.
        idleUntil(() -> (next[0] = nextStarted(start)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void theReplysDateIsStored() throws Exception {
        serve("1.0");
        startAndExpectMain();
        // The stand-in licence server knows no date for this device.
        assertEquals("", ShareDataUtil.readData());
    }

    @Test
    public void withoutReplyTheStoredDateStaysAndTheAppMovesOn() throws Exception {
        serve("1.0");
        // Stopping right after serving leaves the startup request with nothing to answer it.
        stopServer();
        startAndExpectMain();
        assertEquals("2030-01-01 00:00:00", ShareDataUtil.readData());
    }
}
