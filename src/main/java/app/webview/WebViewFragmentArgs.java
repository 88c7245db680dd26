/*
 * Holds the web view fragment's four navigation arguments: title, url, allowed domain patterns and
 * a JavaScript flag. fromBundle reads them from a Bundle, checking the keys in a fixed order. It
 * throws IllegalArgumentException for the first argument that is missing or, for the three
 * reference values, null; no argument has a default. The value methods combine all four fields,
 * and toString prints the pattern list element by element.
 */
package app.webview;

import android.os.Bundle;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavArgs;

public final class WebViewFragmentArgs implements NavArgs {
    public final String[] allowDomainPatternList;
    public final boolean javaScriptEnabled;
    public final String title;
    public final String url;

    public static final WebViewFragmentArgs fromBundle(Bundle bundle) {
        WebViewFragmentArgs webViewFragmentArgs;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Points the bundle at this class's loader before any value is read, so parcelled values
        // unmarshal with the app's classes.
        bundle.setClassLoader(WebViewFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("title")) {
            String string = bundle.getString("title");
            if (string != null) {
                if (bundle.containsKey("url")) {
                    String string2 = bundle.getString("url");
                    if (string2 != null) {
                        if (bundle.containsKey("allow_domain_pattern_list")) {
                            String[] stringArray = bundle.getStringArray("allow_domain_pattern_list");
                            if (stringArray != null) {
                                if (bundle.containsKey("java_script_enabled")) {
                                    // The flag is only checked for presence, since getBoolean
                                    // returns a primitive; for example a bundle with title, url
                                    // and patterns but no java_script_enabled reaches the throw
                                    // just below.
                                    webViewFragmentArgs = new WebViewFragmentArgs(string, string2, stringArray, bundle.getBoolean("java_script_enabled"));
                                } else {
                                    throw new IllegalArgumentException("Required argument \"java_script_enabled\" is missing and does not have an android:defaultValue");
                                }
                            } else {
                                throw new IllegalArgumentException("Argument \"allow_domain_pattern_list\" is marked as non-null but was passed a null value.");
                            }
                        } else {
                            throw new IllegalArgumentException("Required argument \"allow_domain_pattern_list\" is missing and does not have an android:defaultValue");
                        }
                    } else {
                        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
                    }
                } else {
                    throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
                }
            } else {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        return webViewFragmentArgs;
    }

    public final int hashCode() {
        // Multiplies by 31 and adds the next field's hash, in field order; for example, with
        // hashes 1, 2 and 3 for title, url and patterns and the flag true: ((1*31+2)*31+3)*31+1 =
        // 1026*31+1 = 31807, and larger values wrap as int.
        int b = ((this.title.hashCode() * 31 + this.url.hashCode()) * 31 + Arrays.hashCode(this.allowDomainPatternList)) * 31;
        boolean z = this.javaScriptEnabled;
        // A true flag adds 1 and false adds 0.
        int i = z ? 1 : 0;
        if (i != 0) {
            i = 1;
        }
        return b + i;
    }

    /**
     * Stores the references as given; only fromBundle enforces that they are non-null.
     */
    public WebViewFragmentArgs(String str, String str2, String[] strArr, boolean z) {
        this.title = str;
        this.url = str2;
        this.allowDomainPatternList = strArr;
        this.javaScriptEnabled = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebViewFragmentArgs)) {
            return false;
        }
        WebViewFragmentArgs webViewFragmentArgs = (WebViewFragmentArgs) obj;
        // Fields are checked in order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.title, webViewFragmentArgs.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, webViewFragmentArgs.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.allowDomainPatternList, webViewFragmentArgs.allowDomainPatternList)) {
            return false;
        }
        if (this.javaScriptEnabled == webViewFragmentArgs.javaScriptEnabled) {
            return true;
        }
        return false;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("WebViewFragmentArgs(title=");
        sb.append(this.title);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", allowDomainPatternList=");
        // Arrays.toString prints the contents, for example [a, b], instead of the array's
        // identity.
        sb.append(Arrays.toString(this.allowDomainPatternList));
        sb.append(", javaScriptEnabled=");
        sb.append(this.javaScriptEnabled);
        sb.append(")");
        return sb.toString();
    }
}
