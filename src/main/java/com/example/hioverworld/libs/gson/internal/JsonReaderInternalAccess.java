package com.example.hioverworld.libs.gson.internal;

import com.example.hioverworld.libs.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Access to non-public {@link JsonReader} fields.
 */
public abstract class JsonReaderInternalAccess {
    /**
     * The singleton instance.
     */
    public static JsonReaderInternalAccess INSTANCE;

    /**
     * Makes the reader return the pending object member name as a value, as used for map keys.
     */
    public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
