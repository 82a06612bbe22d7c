package com.example.hioverworld.libs.gson.internal;

/**
 * Construct an object.
 */
public interface ObjectConstructor<T> {
    /**
     * Creates an instance of T during deserialization.
     */
    public T construct();
}
