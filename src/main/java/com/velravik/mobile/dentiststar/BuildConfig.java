package com.velravik.mobile.dentiststar;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
