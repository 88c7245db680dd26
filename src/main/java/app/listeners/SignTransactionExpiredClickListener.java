/*
 * A view click handler with an empty body, so taps on the view run nothing.
 */
package app.listeners;

import android.view.View;

public final class SignTransactionExpiredClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Does nothing on click.
    }
}
