/*
 * An abstract fragment base that adds nothing of its own: both constructors pass straight to
 * BaseFragment, the second with a content layout id.
 */
package base;

/**
 * Hilt base of TutorialFragment: the app's fragment base, which injects TutorialFragment's members.
 */
public abstract class BaseTutorialFragment extends BaseFragment {
    public BaseTutorialFragment() {
        super();
    }

    public BaseTutorialFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
