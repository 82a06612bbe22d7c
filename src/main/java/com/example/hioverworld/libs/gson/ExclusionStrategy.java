/*
 * Lets a strategy decide whether serialization skips a given field or class.
 */
package com.example.hioverworld.libs.gson;

public interface ExclusionStrategy {
    boolean shouldSkipField(FieldAttributes f);

    boolean shouldSkipClass(Class<?> clazz);
}
