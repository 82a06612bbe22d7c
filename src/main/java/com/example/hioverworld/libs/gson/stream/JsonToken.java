/*
 * Names each kind of JSON token, from array and object bounds to END_DOCUMENT.
 */
package com.example.hioverworld.libs.gson.stream;

public enum JsonToken {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT
}
