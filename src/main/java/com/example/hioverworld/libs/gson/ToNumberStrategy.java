/*
 * Reads a number from a JsonReader and decides which Number type represents it. It may throw
 * IOException.
 */
package com.example.hioverworld.libs.gson;

import com.example.hioverworld.libs.gson.stream.JsonReader;

import java.io.IOException;

public interface ToNumberStrategy {
    public Number readNumber(JsonReader in) throws IOException;
}
