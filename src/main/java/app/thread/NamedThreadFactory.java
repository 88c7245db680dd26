/*
 * Creates unstarted threads that all carry the name and daemon flag given at construction, so
 * every thread from one factory shares one name.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;

import runtime.NullChecks;

/**
 * Creates threads with a fixed name and daemon flag.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;
    public final boolean daemon;

    @Override
    public final Thread newThread(Runnable runnable) {
        String name = threadName;
        NullChecks.checkParameterNotNull(name, "$name");
        Thread thread = new Thread(runnable, name);
        // Set here, while the thread is still unstarted, because Thread.setDaemon throws on a
        // started thread.
        thread.setDaemon(daemon);
        return thread;
    }

    public NamedThreadFactory(String name, boolean daemon) {
        threadName = name;
        this.daemon = daemon;
    }
}
