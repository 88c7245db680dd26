/*
 * Suspend-style contract: check whether a required authentication level is met, or wait until
 * authentication happens.
 */
package app.migration;

import ka.Unit;

import oa.Continuation;

public interface AuthStateChecker {

    Object isAuthenticated(int requiredAuth, Continuation<? super Boolean> continuation);
    Object awaitAuthentication(Continuation<? super Unit> continuation);

}
