package app.listeners;

public interface RegistrationEntryPoint {
    /**
     * Called once per activity, when its context first becomes available.
     */
    public void onRegistrationStarted();
}
