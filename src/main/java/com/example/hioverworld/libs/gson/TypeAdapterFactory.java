/*
 * Returns a TypeAdapter for the given type token, using the Gson instance it is given.
 */
package com.example.hioverworld.libs.gson;

import com.example.hioverworld.libs.gson.reflect.TypeToken;

public interface TypeAdapterFactory {

    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
