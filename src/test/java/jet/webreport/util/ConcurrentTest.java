/*
 * Runs two threads through a Concurrent with one slot and one queue place. The first caller enters
 * and the second is told to queue. A third attempt is refused while both are taken, and the queued
 * thread gets in only after the first exits.
 */
package jet.webreport.util;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job 20: a critical section with a concurrency limit of 1 and a queue of 1. */
public class ConcurrentTest {
	/**
	 * Volatile so the test thread sees the worker thread's write after join.
	 */
	volatile boolean secondIn;

	@Test
	public void theSecondWaitsInTheQueueUntilTheFirstLeaves() throws Exception {
		final Concurrent c = new Concurrent(1, 1);
		Concurrent.Critical first = c.createCritical();
		assertEquals(Concurrent.CRITICAL_ENTER, first.tryPreemptive());
		assertTrue(first.enter());
		final Concurrent.Critical second = c.createCritical();
		assertEquals(Concurrent.CRITICAL_QUEUE, second.tryPreemptive());
		Thread t = new Thread() {
			public void run() {
				secondIn = second.enter();
				second.exit();
			}
		};
		t.start();
		// Polls until the worker is actually waiting in the queue before checking the full state.
		while (c.getQueuedCount() == 0)
			Thread.sleep(5);
		// With the one slot and the one queue place taken, a third caller is refused outright.
		assertEquals(Concurrent.CRITICAL_OCCUP, c.createCritical().tryPreemptive());
		assertFalse(secondIn);
		first.exit();
		// Waits at most five seconds for the queued thread to enter and exit.
		t.join(5000);
		assertTrue(secondIn);
		c.destroy();
	}
}
