/*
 * Maps a reflected Java field to the name it uses in JSON.
 */
package com.example.hioverworld.libs.gson;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {
    String translateName(Field f);
}
