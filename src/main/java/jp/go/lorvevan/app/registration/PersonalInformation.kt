/*
 * Holds a person's name, address, birth date and gender, and converts it to and from JSON through
 * kotlinx.serialization and to and from an Android Parcel. In JSON the gender is written as its
 * code string through GenderSerializer. The Parcel path stores the enum constant's name instead,
 * so the two forms are not interchangeable.
 */
package jp.go.lorvevan.app.registration

import android.os.Parcel
import android.os.Parcelable
import java.util.InvalidPropertiesFormatException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
data class PersonalInformation(
    var name: String,
    var address: String,
    @SerialName("birthdate") var birthDate: String,
    var gender: Gender
) : Parcelable {

    @Serializable(with = GenderSerializer::class)
    enum class Gender(val value: String) {
        Female("2"), Male("1"), Unknown("3")
    }

    object GenderSerializer : KSerializer<Gender> {

        override val descriptor = PrimitiveSerialDescriptor("Gender", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): Gender {
            val decodeString = decoder.decodeString()
            // Matches the decoded string against each constant's code, so "1" yields Male. Any
            // other string, including an empty one, throws instead of falling back to Unknown.
            return Gender.values().find { decodeString == it.value }
                ?: throw InvalidPropertiesFormatException("Invalid gender value $decodeString received from server.")
        }

        override fun serialize(encoder: Encoder, value: Gender) {
            encoder.encodeString(value.value)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes four strings in a fixed order that createFromParcel reads back in the same order.
        // The gender goes out as its constant name, such as "Female", not as its code.
        out.writeString(name) ; out.writeString(address) ; out.writeString(birthDate) ; out.writeString(gender.name)
    }

    class Creator : Parcelable.Creator<PersonalInformation> {

        override fun createFromParcel(parcel: Parcel): PersonalInformation = PersonalInformation(
            name = parcel.readString()!!,
            address = parcel.readString()!!,
            birthDate = parcel.readString()!!,
            gender = Gender.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int): Array<PersonalInformation?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PersonalInformation> = Creator()
    }
}
