/*
 * Pairs each released version's integer code with its display name; the codes rise through the
 * list, jumping from 3 to 200.
 */
package app.di;

public enum AppVersion {
    V1_0_0(1, "v1.0.0"),
    V1_1_0(2, "v1.1.0"),
    V1_2_0(3, "v1.2.0"),
    V2_0_0(200, "v2.0.0"),
    V2_0_6(206, "v2.0.6");
    
    public final int code;
    public final String versionName;

    private AppVersion(int code, String versionName) {
        this.code = code;
        this.versionName = versionName;
    }
}
