/*
 * Lets a deserializer turn nested JSON into objects of a given type.
 */
package com.example.hioverworld.libs.gson;

import java.lang.reflect.Type;

public interface JsonDeserializationContext {

    public <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
