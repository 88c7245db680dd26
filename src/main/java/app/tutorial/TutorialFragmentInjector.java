/*
 * Hilt component interface that BaseFragment casts to when injecting a TutorialFragment.
 */
package app.tutorial;

import jp.go.lorvevan.app.ui.tutorial.TutorialFragment;

/**
 * Injects the members of TutorialFragment.
 */
public interface TutorialFragmentInjector {
    void injectTutorialFragment(TutorialFragment tutorialFragment);
}
