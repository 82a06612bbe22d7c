/*
 * Converts a JSON element to T using its type and a context for nested values. It may throw
 * JsonParseException.
 */
package com.example.hioverworld.libs.gson;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {

    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException;
}
