/*
 * Contract for a session with open, close, release and reset steps, an events source and a suspend
 * key read.
 */
package app.migration;

import flow.shared.h_2;

import ka.Unit;

import oa.Continuation;

public interface CryptoSession {
    void open();

    void close();

    Unit release();

    void reset();

    h_2 events();

    Object readKey(Continuation<? super String> continuation);
}
