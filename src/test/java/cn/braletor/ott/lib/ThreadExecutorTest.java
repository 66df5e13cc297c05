/*
 * Checks that ThreadExecutor runs tasks side by side: a first task blocks on a latch, yet a second
 * task must still run within five seconds.
 */
package cn.braletor.ott.lib;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThreadExecutorTest {

    @Test
    public void aBlockedTaskDoesNotHoldBackTheNext() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch ran = new CountDownLatch(1);
        ThreadExecutor.getInstance().excute(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
            }
        });
        ThreadExecutor.getInstance().excute(ran::countDown);
        try {
            assertTrue(ran.await(5, TimeUnit.SECONDS));
        } finally {
            // Releasing in finally lets the blocked task end even when the assertion fails, so it
            // does not stay parked in the shared singleton executor.
            release.countDown();
        }
    }
}
