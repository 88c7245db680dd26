/*
 * Exception over e_2, built from a source file, a destination file and a message.
 */
package ua;

import java.io.File;

import n2.e_2;

public final class a_2 extends e_2 {
    // the last argument does not change the constructed exception
    public a_2(File source, File destination, String message, int kind) {
        super(source, destination, message);
    }
}
