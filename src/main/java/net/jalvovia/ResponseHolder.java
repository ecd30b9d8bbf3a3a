/*
 * Lets a callback keep the whole response object alongside its parsed result.
 */
package net.jalvovia;

public interface ResponseHolder<T> {
    void setResponse(T object);

    T getResponse();
}
