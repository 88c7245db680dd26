package app.token;

import z4.t_2;

/**
 * Source of a token and of an identifier, both delivered asynchronously.
 */
public interface TokenSource {

    /**
     * Starts fetching a token.
     *
     * @return the task that completes with the result.
     */
    t_2 fetchToken();

    /**
     * Starts fetching the identifier.
     *
     * @return the task that completes with the identifier.
     */
    t_2 getId();

}
