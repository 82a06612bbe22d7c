package com.example.hioverworld.libs.gson.internal;

/**
 * Holds the bundled JSON library's version string. The private constructor prevents instantiation.
 */
public final class GsonBuildConfig {
    public static final String VERSION = "2.10.1";

    private GsonBuildConfig() { }
}
