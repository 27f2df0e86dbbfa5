/*
 * Single-method callback that maps one input to one result, used for async task callbacks.
 */
package com.fenrilor.tudienta.util.function;

public interface Function <T,R>{
    R apply(T input);
}
