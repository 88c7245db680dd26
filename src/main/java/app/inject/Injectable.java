package app.inject;

/**
 * Injects the members of the fragment it was created for.
 */
public interface Injectable {
    /**
     * Called at most once per fragment, from the first onAttach of HiltFragmentBase.
     */
    void inject2();
}
