/*
 * One view click handler serves two screens, and kind picks which one. Kind 0 treats owner as a
 * signature details fragment and extra as a token string, which it passes to the fragment view
 * model's load. Any other kind treats owner as a Pom and extra as a license row holder, whose URL
 * callback receives the Pom's url. The fields are fixed at construction, so each instance always
 * takes the same branch.
 */
package app.listeners;

import android.view.View;

import app.license.ui.LicenseViewHolder;
import sbom.Pom;
import jp.go.lorvevan.app.registration.ui.SignatureDetailsFragment;
import jp.go.lorvevan.app.registration.ui.SignatureDetailsFragmentViewModel;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object extra;
    public final Object owner;

    public ClickActionListener(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object extra = this.extra;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                SignatureDetailsFragment fragment = (SignatureDetailsFragment) owner;
                String token = (String) extra;
                SignatureDetailsFragmentViewModel model = fragment.getViewModel();
                // Loads the sign transaction of this token again.
                model.load(token);
                break;
            }
            // Every kind other than 0 lands here. The casts are not checked against kind, so a
            // mismatched owner or extra throws ClassCastException on click.
            default: {
                Pom pom = (Pom) owner;
                LicenseViewHolder holder = (LicenseViewHolder) extra;
                String url = pom.url;
                // When the Pom has no url, the click does nothing.
                if (url != null) {
                    holder.onUrlClick.invoke(url);
                }
                break;
            }
        }

    }
}
