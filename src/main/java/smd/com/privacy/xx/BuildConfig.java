package smd.com.privacy.xx;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
