/*
 * Abstract type with no fields or methods and no behavior of its own.
 */
package com.mivavel.yakkatv.login;

public abstract class LoginBase {
}
