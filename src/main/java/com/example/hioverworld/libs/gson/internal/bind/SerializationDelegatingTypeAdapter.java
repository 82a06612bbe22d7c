/*
 * Type adapter that also exposes the TypeAdapter it hands serialization to, via
 * getSerializationDelegate.
 */
package com.example.hioverworld.libs.gson.internal.bind;

import com.example.hioverworld.libs.gson.TypeAdapter;

public abstract class SerializationDelegatingTypeAdapter<T> extends TypeAdapter<T> {

    public abstract TypeAdapter<T> getSerializationDelegate();
}
