package org.evsarix;

import org.selveto.Instantiator;

/**
 * {@code InstantiatorProvider} interface that defines newInstantiatorOf method.
 */
public interface InstantiatorProvider {

    <T> Instantiator<T> newInstantiatorOf(Class<T> clazz);
}
