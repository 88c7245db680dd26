/*
 * Built from the source file alone, it passes null as the destination and a fixed message to e_2.
 */
package ua;

import java.io.File;

import n2.e_2;

/**
 * Exception class thrown when the specified {@code source} file does not exist
 */
public final class c_2 extends e_2 {
    public c_2(File source) {
        super(source, null, "The source file doesn't exist.");
    }
}
