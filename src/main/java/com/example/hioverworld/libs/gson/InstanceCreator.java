/*
 * Supplies a new instance of the requested, possibly generic, type when asked.
 */
package com.example.hioverworld.libs.gson;

import java.lang.reflect.Type;

public interface InstanceCreator<T> {

    T createInstance(Type type);
}
