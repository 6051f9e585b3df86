package com.obroria.games.sixitydays;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");

}
