/*
 * These navigation arguments for the submit step hold four values, built directly or from a bundle
 * by fromBundle. fromBundle requires every key and throws IllegalArgumentException when one is
 * missing or holds null. Equality, hash and text form all cover the four fields in declaration
 * order.
 */
package app.listeners;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;
import jp.go.lorvevan.app.registration.PersonalInformation;

public final class SubmitFragmentArgs implements NavArgs {
    public final String uuid;
    public final String certificate;
    public final String signature;
    public final PersonalInformation personalInformation;

    public SubmitFragmentArgs(String uuid, String certificate, String signature, PersonalInformation personalInformation) {
        this.uuid = uuid;
        this.certificate = certificate;
        this.signature = signature;
        this.personalInformation = personalInformation;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold, with int overflow wrapping. With field hashes 1, 2, 3 and 4 it
        // gives 31, then (2 + 31) * 31 = 1023, then (3 + 1023) * 31 = 31806, and finally 4 + 31806
        // = 31810. Each field is dereferenced, so an instance built with a null field throws
        // NullPointerException here.
        int result = this.uuid.hashCode() * 31;
        result = (this.certificate.hashCode() + result) * 31;
        result = (this.signature.hashCode() + result) * 31;
        return this.personalInformation.hashCode() + result;
    }

    @Override
    public final boolean equals(Object object) {
        // The same instance returns true at once. Otherwise the fields are compared in order with
        // null-tolerant equality, and the first mismatch returns false.
        if (this == object) {
            return true;
        } else if (!(object instanceof SubmitFragmentArgs)) {
            return false;
        } else {
            SubmitFragmentArgs other = (SubmitFragmentArgs) object;
            if (!Intrinsics.areEqual(this.uuid, other.uuid)) {
                return false;
            } else if (!Intrinsics.areEqual(this.certificate, other.certificate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.signature, other.signature)) {
                return false;
            } else if (!Intrinsics.areEqual(this.personalInformation, other.personalInformation)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final String toString() {
        // The text form includes every field value, including the personal information.
        return "SubmitFragmentArgs(uuid=" + this.uuid + ", certificate=" + this.certificate + ", signature=" + this.signature + ", personalInformation=" + this.personalInformation + ')';
    }

    public static final SubmitFragmentArgs fromBundle(Bundle bundle) {
        // The class loader is set first so the bundle can unmarshal the PersonalInformation value,
        // which is an app class.
        bundle.setClassLoader(SubmitFragmentArgs.class.getClassLoader());
        String uuid;
        // A key that holds null and a key that is absent fail with different messages, both as
        // IllegalArgumentException. A bundle without uuid fails here before any other key is read.
        if (bundle.containsKey("uuid")) {
            uuid = bundle.getString("uuid");
            if (uuid == null) {
                throw new IllegalArgumentException("Argument \"uuid\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"uuid\" is missing and does not have an android:defaultValue");
        }

        String certificate;
        if (bundle.containsKey("certificate")) {
            certificate = bundle.getString("certificate");
            if (certificate == null) {
                throw new IllegalArgumentException("Argument \"certificate\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"certificate\" is missing and does not have an android:defaultValue");
        }

        String signature;
        if (bundle.containsKey("signature")) {
            signature = bundle.getString("signature");
            if (signature == null) {
                throw new IllegalArgumentException("Argument \"signature\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"signature\" is missing and does not have an android:defaultValue");
        }

        PersonalInformation personalInformation;
        if (bundle.containsKey("personal_information")) {
            // This guards the untyped get below: the value type must be storable in a bundle, or
            // UnsupportedOperationException is thrown.
            if (!Parcelable.class.isAssignableFrom(PersonalInformation.class) && !Serializable.class.isAssignableFrom(PersonalInformation.class)) {
                throw new UnsupportedOperationException(PersonalInformation.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            // The untyped value is cast, so a value of another type under this key throws
            // ClassCastException.
            personalInformation = (PersonalInformation) bundle.get("personal_information");
            if (personalInformation == null) {
                throw new IllegalArgumentException("Argument \"personal_information\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"personal_information\" is missing and does not have an android:defaultValue");
        }

        // Reached only when all four values are present and non-null.
        return new SubmitFragmentArgs(uuid, certificate, signature, personalInformation);
    }
}
