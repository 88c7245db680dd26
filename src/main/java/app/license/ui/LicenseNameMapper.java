package app.license.ui;

import sbom.Developer;

/**
 * Maps a developer entry to its name.
 */
public final class LicenseNameMapper extends wa.j_2 implements va.l_2 {

    public static final LicenseNameMapper INSTANCE = new LicenseNameMapper();

    public LicenseNameMapper() {
        super(1);
    }

    @Override
    public final Object k(Object o) {
        // The cast is unchecked. An element that is not a Developer throws ClassCastException.
        Developer developer = (Developer) o;
        return developer.name;
    }
}
