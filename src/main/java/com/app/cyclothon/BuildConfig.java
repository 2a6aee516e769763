package com.app.cyclothon;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
