/*
 * Maps sixteen layout resources to their binding classes for Android data binding, and reaches the
 * common module's twelve layouts through its dependency list. getDataBinder turns a resource id
 * into a local id through layoutIds. It then checks the view's tag against the expected
 * "layout/<name>_0" string and builds the binding only on a match. getLayoutId goes from a tag
 * back to a resource id through InnerLayoutIdLookup. The constants, layoutIds, sKeys and the
 * switch cases must list the same layouts, so adding a layout means touching all four.
 */
package jp.go.lorvevan.app.registration;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.go.lorvevan.app.R;

import app.databinding.StepScreenBindingImpl;
import app.databinding.CardStatusBindingImpl;
import app.databinding.CompleteStepBindingImpl;
import app.databinding.PasswordStepBindingImpl;
import app.databinding.PinStepBindingImpl;
import app.databinding.HowToFixBindingImpl;
import app.databinding.ScanProgressBinding;
import app.databinding.HowToFixBinding2;
import app.databinding.HowToFixLayoutBinding;
import app.databinding.HowToFixAltBinding;
import app.databinding.RetryUnblockBinding;
import app.databinding.RetryRemainBinding;
import app.databinding.MainMenuBinding;
import app.databinding.HowToFixVariantBinding;
import app.databinding.PasswordInputBindingImpl;
import app.databinding.PinInputBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids 1 to 16 must stay above 0. SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats 0 as a layout not owned here.
     */
    private static final int LAYOUT_BOTTOMSHEETSCANCARD = 1;
    private static final int LAYOUT_FRAGMENTCOMPLETE = 2;
    private static final int LAYOUT_FRAGMENTINPUTPASSWORD = 3;
    private static final int LAYOUT_FRAGMENTINPUTPIN = 4;
    private static final int LAYOUT_FRAGMENTNFCNOTSUPPORTED = 5;
    private static final int LAYOUT_FRAGMENTSCANCARD = 6;
    private static final int LAYOUT_FRAGMENTSCANCARDCERTIFICATEEXPIRED = 7;
    private static final int LAYOUT_FRAGMENTSCANCARDSIGNATURECERTIFICATENOTEXIST = 8;
    private static final int LAYOUT_FRAGMENTSCANCARDVALIDATIONFAILED = 9;
    private static final int LAYOUT_FRAGMENTSCANCARDVERIFICATIONBLOCKED = 10;
    private static final int LAYOUT_FRAGMENTSCANCARDVERIFICATIONFAILED = 11;
    private static final int LAYOUT_FRAGMENTSIGNDETAILS = 12;
    private static final int LAYOUT_FRAGMENTSIGNTRANSACTIONEXPIRED = 13;
    private static final int LAYOUT_FRAGMENTSUBMIT = 14;
    private static final int LAYOUT_INPUTPASSWORD = 15;
    private static final int LAYOUT_INPUTPIN = 16;

    /**
     * Filled once at class load, from R.layout resource id to local id. 16 is only the initial
     * capacity.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(16);

    static {
        layoutIds.put(R.layout.bottomsheet_scan_card, 1);
        layoutIds.put(R.layout.fragment_complete, 2);
        layoutIds.put(R.layout.fragment_input_password, 3);
        layoutIds.put(R.layout.fragment_input_pin, 4);
        layoutIds.put(R.layout.fragment_nfc_not_supported, 5);
        layoutIds.put(R.layout.fragment_scan_card, 6);
        layoutIds.put(R.layout.fragment_scan_card_certificate_expired, 7);
        layoutIds.put(R.layout.fragment_scan_card_signature_certificate_not_exist, 8);
        layoutIds.put(R.layout.fragment_scan_card_validation_failed, 9);
        layoutIds.put(R.layout.fragment_scan_card_verification_blocked, 10);
        layoutIds.put(R.layout.fragment_scan_card_verification_failed, 11);
        layoutIds.put(R.layout.fragment_sign_details, 12);
        layoutIds.put(R.layout.fragment_sign_transaction_expired, 13);
        layoutIds.put(R.layout.fragment_submit, 14);
        layoutIds.put(R.layout.input_password, 15);
        layoutIds.put(R.layout.input_pin, 16);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_scan_card gives 6, which selects the ScanProgressBinding
        // case. R.layout.fragment_webview is not in this table, so it gives 0 and returns null
        // here, even though the common mapper handles it.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Every layout in this table needs a tagged root view. An untagged view throws
            // RuntimeException before any case is chosen.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts one exact tag string and otherwise throws IllegalArgumentException
            // with the tag received. A view inflated from another layout is therefore never bound
            // with this case's class.
            switch(localizedLayoutId) {
                case  LAYOUT_BOTTOMSHEETSCANCARD: {
                    if("layout/bottomsheet_scan_card_0".equals(tag)) {
                        return new CardStatusBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for bottomsheet_scan_card is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOMPLETE: {
                    if("layout/fragment_complete_0".equals(tag)) {
                        return new CompleteStepBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_complete is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINPUTPASSWORD: {
                    if("layout/fragment_input_password_0".equals(tag)) {
                        return new PasswordStepBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_input_password is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINPUTPIN: {
                    if("layout/fragment_input_pin_0".equals(tag)) {
                        return new PinStepBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_input_pin is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNFCNOTSUPPORTED: {
                    if("layout/fragment_nfc_not_supported_0".equals(tag)) {
                        return new HowToFixBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_nfc_not_supported is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSCANCARD: {
                    if("layout/fragment_scan_card_0".equals(tag)) {
                        return new ScanProgressBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scan_card is invalid. Received: " + tag);
                }
                // The certificate-expired, signature-certificate-not-exist, validation-failed and
                // transaction-expired layouts each map to their own binding class. Their cases
                // stay separate even though the class names look alike.
                case  LAYOUT_FRAGMENTSCANCARDCERTIFICATEEXPIRED: {
                    if("layout/fragment_scan_card_certificate_expired_0".equals(tag)) {
                        return new HowToFixBinding2(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scan_card_certificate_expired is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSCANCARDSIGNATURECERTIFICATENOTEXIST: {
                    if("layout/fragment_scan_card_signature_certificate_not_exist_0".equals(tag)) {
                        return new HowToFixLayoutBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scan_card_signature_certificate_not_exist is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSCANCARDVALIDATIONFAILED: {
                    if("layout/fragment_scan_card_validation_failed_0".equals(tag)) {
                        return new HowToFixAltBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scan_card_validation_failed is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSCANCARDVERIFICATIONBLOCKED: {
                    if("layout/fragment_scan_card_verification_blocked_0".equals(tag)) {
                        return new RetryUnblockBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scan_card_verification_blocked is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSCANCARDVERIFICATIONFAILED: {
                    if("layout/fragment_scan_card_verification_failed_0".equals(tag)) {
                        return new RetryRemainBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scan_card_verification_failed is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSIGNDETAILS: {
                    if("layout/fragment_sign_details_0".equals(tag)) {
                        return new MainMenuBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sign_details is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSIGNTRANSACTIONEXPIRED: {
                    if("layout/fragment_sign_transaction_expired_0".equals(tag)) {
                        return new HowToFixVariantBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sign_transaction_expired is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSUBMIT: {
                    if("layout/fragment_submit_0".equals(tag)) {
                        return new StepScreenBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_submit is invalid. Received: " + tag);
                }
                // input_password and input_pin are separate layouts from fragment_input_password
                // and fragment_input_pin, each with its own tag and binding class.
                case  LAYOUT_INPUTPASSWORD: {
                    if("layout/input_password_0".equals(tag)) {
                        return new PasswordInputBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for input_password is invalid. Received: " + tag);
                }
                case  LAYOUT_INPUTPIN: {
                    if("layout/input_pin_0".equals(tag)) {
                        return new PinInputBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for input_pin is invalid. Received: " + tag);
                }
            }
        }
        // Null leaves the resource id to other mappers, such as the common and base adapters
        // mappers listed by collectDependencies.
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two mappers added. The common module's layouts are resolved by
        // its own mapper rather than by this class.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new jp.go.lorvevan.app.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before views[0] is read, so the index below is always valid.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, and only for null. A tag belonging to another
            // layout is not rejected here.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // No case builds a binding from several root views, so any call that passes the checks
        // above returns null, even for a listed layout.
        return null;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // No layout here declares binding variables, so no BR id has a name.
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map. An unregistered tag also gives 0,
        // including a tag that belongs to the common module's layouts.
        if(tag == null) {
            return 0;
        }
        // Example: "layout/input_pin_0" gives R.layout.input_pin, the inverse of the tag test in
        // the LAYOUT_INPUTPIN case.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Holds the tag-to-resource table read by getLayoutId. Its keys are the same strings the
     * switch compares against, so renaming a tag means changing both places.
     */
    public static final class InnerLayoutIdLookup {
        /**
         * Initial capacity 16 gives a resize threshold of 12 at the default 0.75 load factor, so
         * the table grows once while the sixteen entries are added. Lookups are not affected.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

        static {
            sKeys.put("layout/bottomsheet_scan_card_0", R.layout.bottomsheet_scan_card);
            sKeys.put("layout/fragment_complete_0", R.layout.fragment_complete);
            sKeys.put("layout/fragment_input_password_0", R.layout.fragment_input_password);
            sKeys.put("layout/fragment_input_pin_0", R.layout.fragment_input_pin);
            sKeys.put("layout/fragment_nfc_not_supported_0", R.layout.fragment_nfc_not_supported);
            sKeys.put("layout/fragment_scan_card_0", R.layout.fragment_scan_card);
            sKeys.put("layout/fragment_scan_card_certificate_expired_0", R.layout.fragment_scan_card_certificate_expired);
            sKeys.put("layout/fragment_scan_card_signature_certificate_not_exist_0", R.layout.fragment_scan_card_signature_certificate_not_exist);
            sKeys.put("layout/fragment_scan_card_validation_failed_0", R.layout.fragment_scan_card_validation_failed);
            sKeys.put("layout/fragment_scan_card_verification_blocked_0", R.layout.fragment_scan_card_verification_blocked);
            sKeys.put("layout/fragment_scan_card_verification_failed_0", R.layout.fragment_scan_card_verification_failed);
            sKeys.put("layout/fragment_sign_details_0", R.layout.fragment_sign_details);
            sKeys.put("layout/fragment_sign_transaction_expired_0", R.layout.fragment_sign_transaction_expired);
            sKeys.put("layout/fragment_submit_0", R.layout.fragment_submit);
            sKeys.put("layout/input_password_0", R.layout.input_password);
            sKeys.put("layout/input_pin_0", R.layout.input_pin);
        }
    }
}
