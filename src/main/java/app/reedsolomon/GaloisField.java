/*
 * Finite-field arithmetic by table lookup. The constructor builds an exponent table by repeated
 * doubling, reduced with the primitive value, and inverts it into a log table, so multiply and
 * inverse become index sums. Elements are ints from 0 to size - 1, and each field owns zero and
 * one polynomials tied to it.
 */
package app.reedsolomon;

import androidx.appcompat.widget.d;

import app.polynomial.GaloisPolynomial;

public final class GaloisField {
    public static final GaloisField AZTEC_FIELD;
    public static final GaloisField GF_16_19;
    public static final GaloisField GF_1024_1033;
    public static final GaloisField GF_4096_4201;
    public static final GaloisField GF_64_67;
    public static final GaloisField GF_256_285;
    public static final GaloisField GF_256_301;
    public static final GaloisField QR_CODE_FIELD;
    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final GaloisPolynomial one;
    public final int primitive;
    public final int size;
    public final GaloisPolynomial zero;

    static {
        GaloisField field4096 = new GaloisField(4201, 4096, 1);
        GF_4096_4201 = field4096;
        GaloisField field1024 = new GaloisField(1033, 1024, 1);
        GF_1024_1033 = field1024;
        GaloisField field64 = new GaloisField(67, 64, 1);
        GF_64_67 = field64;
        GaloisField field16 = new GaloisField(19, 16, 1);
        GF_16_19 = field16;
        GaloisField field256Base0 = new GaloisField(285, 256, 0);
        GF_256_285 = field256Base0;
        GaloisField field256Base1 = new GaloisField(301, 256, 1);
        GF_256_301 = field256Base1;
        // QR_CODE_FIELD and AZTEC_FIELD are the same objects as GF_256_285 and GF_64_67.
        QR_CODE_FIELD = field256Base0;
        AZTEC_FIELD = field64;
    }

    /**
     * size must be a power of two, since reduction masks with size - 1; the static fields use 16,
     * 64, 256, 1024 and 4096.
     */
    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        int[] logs = new int[size];
        this.logTable = logs;
        int value = 1;
        for (int index = 0; index < size; index++) {
            this.expTable[index] = value;
            value <<= 1;
            // When doubling reaches size, XOR with primitive followed by the mask reduces it: with
            // primitive 19 and size 16, 8 doubles to 16, and (16 ^ 19) & 15 = 3.
            if (value >= size) {
                value = (value ^ primitive) & (size - 1);
            }
        }
        // The loop stops one short because in the 16-element field expTable[15] is 1 again (9
        // doubles to 18, which reduces to 1), and writing it would overwrite logTable[1] with 15.
        // logTable[0] stays 0 and carries no meaning.
        for (int index = 0; index < size - 1; index++) {
            this.logTable[this.expTable[index]] = index;
        }
        this.zero = new GaloisPolynomial(this, new int[]{0});
        this.one = new GaloisPolynomial(this, new int[]{1});
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] logs = this.logTable;
        // Exponents add modulo size - 1: with primitive 19 and size 16, multiply(8, 2) gives log 3
        // + log 1 = 4, and expTable[4] = 3.
        return this.expTable[(logs[a] + logs[b]) % (this.size - 1)];
    }

    public final int inverse(int value) {
        if (value != 0) {
            // The inverse is exp of (size - 1 - log): in the 16-element field, inverse(2) is
            // expTable[14] = 9, and multiply(2, 9) = 1.
            return this.expTable[(this.size - this.logTable[value]) - 1];
        }
        throw new ArithmeticException();
    }

    @Override
    public final String toString() {
        return d.d(new StringBuilder("GF(0x").append(Integer.toHexString(this.primitive)).append(','), this.size, ')');
    }
}
