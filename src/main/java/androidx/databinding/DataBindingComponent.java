package androidx.databinding;

/**
 * The data-binding compiler's component interface. No layout of the app declares binding adapters
 * that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
