package com.fenrilor.tudienta.network;

/**
 * Answer of a network call, delivered on the main thread: either the parsed response or the error.
 */
public interface NetworkResponse<T> {
    void onError(Throwable error);

    void onResponse(T response);
}
