/*
 * Defines three constants: logining, LoginSuccess and LoginFailure.
 */
package com.mivavel.yakkatv.views;

public enum StatusEnum {
    logining, LoginSuccess, LoginFailure;
}
