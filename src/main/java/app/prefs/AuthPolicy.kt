/*
 * Storage uses value, not the ordinal, so reordering the entries keeps stored data valid.
 */
package app.prefs

/**
 * The user's choice about biometrics, stored as [value] under "biometricsStatus".
 */
enum class AuthPolicy(val value: Int) {
    NOT_SET(0),
    ALLOW_BIOMETRICS(1),
    DISALLOW_BIOMETRICS(2),
}
