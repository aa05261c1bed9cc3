/*
 * Limits how many callers may run a guarded section at once and queues the rest in arrival order.
 * A caller takes a Critical from createCritical and calls enter, which puts it on the queue, wakes
 * a daemon controller thread and then waits. The controller's dispatch moves the head of the queue
 * into the running set when there is room, and notifies that caller. exit removes the caller from
 * the running set and wakes the controller so the next waiter can go. The queue and the running
 * set each have their own lock, and destroy stops the controller and releases every waiter.
 */
package jet.webreport.util;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 控制并发执行的进程个数。
 * 
 */
public final class Concurrent {
    /**
     * These are the results of tryPreemptive: run now, wait in the queue, or both limits reached.
     */
    public static final int CRITICAL_ENTER = 0;

    public static final int CRITICAL_QUEUE = 1;

    public static final int CRITICAL_OCCUP = 2;

    /**
     * A limit of zero means no limit, as isQueuedFull and isConcurFull treat it.
     */
    private int queueLimit = 0;

    private int concurLimit = 0;

    /**
     * A FIFO of CriticalImpl waiting for dispatch, always locked on itself.
     */
    private List queue;

    /**
     * Holds the CriticalImpl objects that have been dispatched and have not yet exited, locked on
     * itself.
     */
    private Set running;

    private Daemon daemon = null;

    /**
     * destroy sets this to null, and waiting enter calls test it so they stop waiting.
     */
    private Thread controllerThread = null;

    /**
     * 建立一个并发控制器。
     * <P>
     * 
     * @param queueLimit
     *            主机允许容纳的最大等待队列长度。
     * @param concurLimit
     *            主机允许接受处理的最大并发数。
     */
    public Concurrent(int queueLimit, int concurLimit) {
        this.queueLimit = queueLimit;
        this.concurLimit = concurLimit;
        queue = new LinkedList();
        running = new HashSet();

        // The controller runs at priority 8, above the default of 5. It is a daemon thread, so it
        // does not keep the JVM running.
        daemon = new Daemon();
        controllerThread = new Thread(daemon, "Action concurrent controller");
        controllerThread.setPriority(8);
        controllerThread.setDaemon(true);
        controllerThread.start();
        // Spins until the controller reports alive before the constructor returns.
        while (!controllerThread.isAlive())
            ;
    }

    /**
     * 建立一个新的临界资源。
     * <P>
     * 
     * @return 可并发执行的进程段。
     */
    public Critical createCritical() {
        return new CriticalImpl();
    }

    /**
     * 返回队列中等待的请求数量。
     * <P>
     * 
     * @return 等待队列中的请求数量。
     */
    public int getQueuedCount() {
        synchronized (queue) {
            return queue.size();
        }
    }

    /**
     * 返回当前系统中进行中的执行数。
     * <P>
     * 
     * @return 系统中进行中的执行数。
     */
    public int getConcurCount() {
        synchronized (running) {
            return running.size();
        }
    }

    /**
     * 判断系统中执行个数是否已达到最大并发控制数量。
     * <P>
     * 
     * @return 已经达到且超过最大允许并发值，则返回true，否则返回false。
     */
    public boolean isConcurFull() {
        // Example: with concurLimit 3, three running entries make this true; with a limit of 0 it
        // is always false.
        return (concurLimit == 0 ? false : getConcurCount() >= concurLimit);
    }

    /**
     * 判断系统中执行循环队列队列是否达到最大并发控制数量。
     * <P>
     * 
     * @return 已经达到且超过最大队列值，则返回true，否则返回false。
     */
    public boolean isQueuedFull() {
        return (queueLimit == 0 ? false : getQueuedCount() >= queueLimit);
    }

    /**
     * 判断系绕是否可以接受新的临界资源进入。
     * <P>
     * 
     * @return 如果返回<code>CRITICAL_OCCUP</code>，则表示并发控制队列已满，
     *         所有资源排队等待，系统不能接受任何新的临界资源；如果返回
     *         <code>CRITICAL_QUEUE</code>，则表示可接受资源排队，但是不能马上执行；
     *         如果返回<code>CRITICAL_ENTER</code>，则可以立即执行。
     */
    public int tryPreemptive() {
        // The result is only a snapshot, since the counts are read one at a time. enter does not
        // consult it, so a later enter may find other counts.
        if (!isConcurFull()) {
            return CRITICAL_ENTER;
        } else if (isConcurFull() && !isQueuedFull()) {
            return CRITICAL_QUEUE;
        }

        return CRITICAL_OCCUP;
    }

    /**
     * 销毁控制器。
     * <P>
     */
    public void destroy() {
        // terminate waits up to about a second for the loop to end, and the spin then waits for
        // the thread itself to finish.
        daemon.terminate();
        while (controllerThread.isAlive())
            ;
        // Once this is null, a notified enter leaves its wait loop and returns false.
        controllerThread = null;

        synchronized (running) {
            running.clear();
        }

        // 激活等待队列中的线程
        while (getQueuedCount() > 0) {
            Object o;
            synchronized (queue) {
                if (queue.isEmpty())
                    break;
                o = queue.remove(0);
            }
            synchronized (o) {
                o.notify();
            }
        }
    }

    private void put(CriticalImpl critical) {
        synchronized (queue) {
            queue.add(critical);
        }

        // Each wake is counted as one pending signal, so each put leads to one dispatch attempt.
        daemon.wake();
    }

    private void remove(CriticalImpl critical) {
        synchronized (running) {
            running.remove(critical);
        }

        // Waking after freeing a slot lets the controller dispatch the next queued caller.
        daemon.wake();
    }

    /**
     * Runs on the controller thread and moves at most one caller per wake.
     */
    private void dispatch() {
        if (isConcurFull())
            return;

        if (getQueuedCount() == 0)
            return;

        CriticalImpl ci = null;
        synchronized (queue) {
            ci = (CriticalImpl) queue.remove(0);
        }

        synchronized (running) {
            running.add(ci);
        }

        // signaled is set under the caller's monitor, and enter holds that monitor while it tests
        // the flag, so the wakeup cannot be lost. The caller resumes only after this block
        // releases the lock.
        synchronized (ci) {
            ci.notify();
            ci.signaled = true;
        }
    }

    /*************************************************************************
     * 临界资源接口。此接口表示可以并发执行的资源，如果程序接口可以并发执行，则可以通过临界对象保护起来。程序通过
     * <code>Concurrent.createCritical用来保护
     * </code> 代码段，从而保护并发服务器
     * 自身的处理资源不被超限使用。
     * <P>
     *  
     ************************************************************************/
    public interface Critical {
        /**
         * 判断系绕是否可以接受新的临界资源进入。
         * <P>
         * 
         * @return 如果返回<code>CRITICAL_OCCUP</code>，则表示并发控制队列已满，
         *         所有资源排队等待，系统不能接受任何新的临界资源；如果返回
         *         <code>CRITICAL_QUEUE</code>，则表示可接受资源排队，但是不能马上执行；
         *         如果返回<code>CRITICAL_ENTER</code>，则可以立即执行。
         */
        public int tryPreemptive();

        /**
         * 进入并发限制程序中。
         * <P>
         * 
         * @return 发生失败时返回false。
         */
        public boolean enter();

        /**
         * 退出并发限制程序。
         * <P>
         */
        public void exit();
    }

    private class CriticalImpl implements Critical {
        /**
         * Becomes true once dispatch has moved this caller into the running set; it is reset at
         * each enter.
         */
        boolean signaled = false;

        public CriticalImpl() {
        }

        public int tryPreemptive() {
            return Concurrent.this.tryPreemptive();
        }

        /**
         * The caller is queued before it waits, so dispatch may already have signaled by the time
         * the lock is taken; the loop test catches that case.
         */
        public boolean enter() {
            signaled = false;
            Concurrent.this.put(this);
            boolean interrupted = false;

            synchronized (this) {
                // wait until dispatched or the controller is destroyed
                while (!signaled && controllerThread != null) {
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        interrupted = true;
                        synchronized (queue) {
                            if (queue.remove(this))
                                break; // gave up while still queued
                        }
                    }
                }
            }
            if (interrupted)
                Thread.currentThread().interrupt();

            return signaled;
        }

        /**
         * Call this only after enter returned true, or the slot taken in the running set stays
         * occupied.
         */
        public void exit() {
            Concurrent.this.remove(this);
        }
    }

    /**
     * Turns each wake signal into one dispatch attempt. With no timeout set, it waits until it is
     * woken or terminated.
     */
    private class Daemon extends LoopedRunnable {
        public void handleWakeEvent() {
            Concurrent.this.dispatch();
        }
    }

    /**
     * Inpute/Output signaler. a mutex signaler that enables communication
     * between subthreads. This signaler simulate a kind of signals, just like
     * signals in unix.
     * <P>
     *  
     */
    private class Signaler {
        /**
         * Each signal number maps to its own bit of pending through bit(), which masks the number
         * to 0..31.
         */
        public static final int SIG0 = 0; // terminating
                                          // signal

        public static final int SIG1 = 1; // waking signal

        public static final int SIG2 = 2; // time out signal

        private int pending = 0; // pending signals

        private int wakeCount = 0; // waiting signal count

        /**
         * Raise a signal
         */
        public synchronized void raise(int sig) {
            // signal 1 and wake counter
            if (sig == SIG1) {
                // Counting SIG1 raises makes waitSignal return SIG1 once per raise, even when
                // several arrive before the waiter runs; for example, three wakes give three SIG1
                // returns.
                wakeCount++;
            }
            // turn on the signal
            pending |= bit(sig);

            // notify the signal arrive
            notify();
        }

        /**
         * wait a signal
         */
        public synchronized int waitSignal(long millis) {
            // Waits only when nothing is pending. A millis of 0 waits with no limit, because the
            // timeout test needs millis > 0. An interrupt returns -1, which run ignores.
            if (pending == 0) {
                long timeEvapsed = System.currentTimeMillis();
                try {
                    wait(millis);
                } catch (InterruptedException e) {
                    e.printStackTrace();

                    return -1;
                }
                timeEvapsed = System.currentTimeMillis() - timeEvapsed;
                // Elapsed time at or past millis counts as a timeout and drops every pending
                // signal, even one that arrived at the deadline.
                if (millis > 0 && millis <= timeEvapsed) {
                    pending = 0; // if time out, reset the
                                 // whole signal queue
                    return SIG2;
                }
            }
            // SIG0 is taken before SIG1 when both are pending.
            if ((pending & bit(SIG0)) != 0) {
                pending &= ~bit(SIG0);

                return SIG0;
            } else if ((pending & bit(SIG1)) != 0) {
                // The SIG1 bit stays set until every counted wake has been returned.
                wakeCount--;
                if (wakeCount == 0) {
                    pending &= ~bit(SIG1);
                }

                return SIG1;
            } else {
                // unknown signal
                return -1;
            }
        }

        private int bit(int sig) {
            return 1 << (sig & 0x1f);
        }
    }

    /**
     * Looped runnable, for subthread emulation.
     */
    private class LoopedRunnable implements Runnable {
        /**
         * wakeSignal drives the loop, and exitSignal lets terminate learn that run has ended.
         */
        private Signaler wakeSignal = new Signaler();

        private Signaler exitSignal = new Signaler();

        /**
         * Zero means waitSignal never times out, so handleTimeout is never called.
         */
        private long handleTimeout = 0;

        public LoopedRunnable() {
            this(0);
        }

        public LoopedRunnable(long timeout) {
            handleTimeout = timeout;
        }

        // override these in subclass
        protected void handleWakeEvent() { /* empty */
        }

        protected void handleExitEvent() { /* empty */
        }

        protected void handleTimeout() { /* empty */
        }

        // control this looped runnable
        public final void run() {
            boolean looping = true;

            while (looping) {
                switch (wakeSignal.waitSignal(handleTimeout)) {
                case Signaler.SIG1: // actually waked
                    handleWakeEvent();
                    break;
                case Signaler.SIG2: // time out
                    handleTimeout();
                    break;
                case Signaler.SIG0: // user interruption
                    looping = false;
                    handleExitEvent();
                    break;
                default:
                    // do nothing
                }
                // Yields after each event so other threads get a turn between dispatches.
                Thread.yield();
            }
            // Raised after the loop ends to release terminate.
            exitSignal.raise(Signaler.SIG0);
        }

        public final void wake() {
            // just wake
            wakeSignal.raise(Signaler.SIG1);
        }

        /**
         * Blocks for at most about one second and then returns, even if the loop has not yet
         * exited.
         */
        public final void terminate() {
            // simulate an interruption signal
            // please note that this action need care.
            wakeSignal.raise(Signaler.SIG0);
            // wait until the loop is ended
            exitSignal.waitSignal(1000);
        }
    }
}
