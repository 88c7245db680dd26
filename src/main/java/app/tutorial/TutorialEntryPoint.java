/*
 * Entry point through which BaseActivity injects TermsOfServiceActivity and TutorialActivity.
 */
package app.tutorial;

/**
 * Injects the members of the activity that hosts the terms of service and tutorial screens (it has none).
 */
public interface TutorialEntryPoint {
    void injectTutorialActivity();
}
