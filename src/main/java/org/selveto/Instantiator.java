package org.selveto;

/**
 * {@code Instantiator} interface that defines the newInstance method.
 */
public interface Instantiator<T> {

    /**
     * Creates and returns an instance of T on each call.
     */
    T newInstance();
}
