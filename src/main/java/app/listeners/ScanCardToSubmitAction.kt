/*
 * Describes the navigation from the scan-card screen to the submit screen as NavDirections,
 * carrying four values that the navigation library reads. The arguments getter builds a new Bundle
 * on each read. Each value is stored under a fixed key, and the destination must use the same key
 * to read it back.
 */
package app.listeners

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.registration.PersonalInformation

data class ScanCardToSubmitAction(
    val uuid: String,
    val certificate: String,
    val signature: String,
    val personalInformation: PersonalInformation
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_scanCardFragment_to_submitFragment

    override val arguments: Bundle
        get() {
        val bundle = Bundle()
        bundle.putString("uuid", this.uuid)
        bundle.putString("certificate", this.certificate)
        bundle.putString("signature", this.signature)
        // Parcelable is tried before Serializable. The check looks at the declared class, so every
        // instance gets the same branch.
        if (Parcelable::class.java.isAssignableFrom(PersonalInformation::class.java)) {
            bundle.putParcelable("personal_information", this.personalInformation as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(PersonalInformation::class.java)) {
                throw UnsupportedOperationException(PersonalInformation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            bundle.putSerializable("personal_information", this.personalInformation as Serializable)
        }

        return bundle
    }

    override fun toString(): String {
        // Every field is listed, including certificate and signature, so the text holds the whole
        // action.
        return "ActionScanCardFragmentToSubmitFragment(uuid=" + this.uuid + ", certificate=" + this.certificate + ", signature=" + this.signature + ", personalInformation=" + this.personalInformation + ")"
    }
}
