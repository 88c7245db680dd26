/*
 * Focus moves between PIN fields as text is typed or erased. beforeTextChanged records the
 * previous text, and afterTextChanged compares the new text with it. Focus moves back when a field
 * is emptied, and forward when an empty field gets text. The change callback runs afterwards.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PinFocusWatcher implements TextWatcher {
    public final View backView;
    public final View nextView;
    public final Function0<Unit> onChanged;
    /**
     * Holds the text before the current edit. It starts empty, so the first character typed counts
     * as filling the field.
     */
    public String lastText;

    public PinFocusWatcher(TextInputEditText backView, TextView nextView, Function0<Unit> onChanged) {
        this.backView = backView;
        this.nextView = nextView;
        this.onChanged = onChanged;
        this.lastText = "";
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // A null sequence leaves the previous snapshot in place.
        if (charSequence == null) return;
        this.lastText = charSequence.toString();


    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable == null) return;

        String text = editable.toString();
        // Move back when the field was cleared, forward when it was filled
        View target =
                this.lastText.length() > 0 && text.length() == 0
                        ? this.backView : (this.lastText.length() == 0 && text.length() > 0 ?
                        this.nextView : null);
        if (target != null) {
            target.requestFocus();
        }

        // Runs after every non-null change, whether or not focus moved.
        this.onChanged.invoke();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
