package jp.go.lorvevan.app.registration.ui;

import wa.j_2;
import ka.w_2;
import va.a_2;

public final class SignatureDetailsAction extends j_2 implements a_2 {
    public final SignatureDetailsFragment fragment;

    public SignatureDetailsAction(SignatureDetailsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object a() {
        SignatureDetailsFragment fragment = this.fragment;
        fragment.getViewModel().proceed(fragment.getSharedViewModel().getCurrentData(), true);
        return w_2.a;
    }
}
