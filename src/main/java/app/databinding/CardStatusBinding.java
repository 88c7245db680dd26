/*
 * Holds typed references to the four views of the status card layout, so callers reach them
 * without findViewById; a concrete subclass fills them in.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardStatusBinding extends ViewDataBinding {
    public final AppCompatImageView imageMain;
    public final AppCompatTextView hintText;
    public final CardView statusCard;
    public final AppCompatTextView titleText;

    public CardStatusBinding(Object bindingComponent, View root, AppCompatTextView titleText1, AppCompatImageView imageMain1, CardView statusCard1, AppCompatTextView hintText1) {
        // The last argument is the library's local field count, and 0 means this binding watches
        // no observable fields.
        super(bindingComponent, root, 0);
        this.titleText = titleText1;
        this.imageMain = imageMain1;
        this.statusCard = statusCard1;
        this.hintText = hintText1;
    }
}
