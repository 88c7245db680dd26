/*
 * Runnable that carries one near or far result and hands it to the listener's callback on the
 * thread of the handler that runs it.
 */
package app.feedback;

public final class ProximityTask implements Runnable {
    public final ProximitySensorListener listener;
    public final boolean near;
    public ProximityTask(ProximitySensorListener listener, boolean near) {
        this.listener = listener;
        this.near = near;
    }

    @Override
    public final void run() {
        listener.callback.onNearChanged(near);
    }
}
