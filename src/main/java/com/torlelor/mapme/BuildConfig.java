package com.torlelor.mapme;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
