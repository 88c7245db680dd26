/*
 * Supplies the transform that LicenseAdapter passes to joinToString, turning each developer into
 * its name. It holds no state, so the one shared instance serves every call.
 */
package app.license.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sbom.Developer;

/**
 * Maps a developer entry to its name.
 */
public final class LicenseNameMapper extends Lambda<CharSequence> implements Function1<Developer, CharSequence> {

    public static final LicenseNameMapper INSTANCE = new LicenseNameMapper();

    public LicenseNameMapper() {
        super(1);
    }

    @Override
    public final CharSequence invoke(Developer developer) {
        return developer.name;
    }
}
