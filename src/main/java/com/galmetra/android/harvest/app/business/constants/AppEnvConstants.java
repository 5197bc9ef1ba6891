package com.galmetra.android.harvest.app.business.constants;

/**
 * The server the app talks to. The system property app.host (e.g. 127.0.0.1:8099) overrides the
 * default, the first environment of the environment list.
 */
public class AppEnvConstants {
    public static String host = System.getProperty("app.host", "v4.elearn.example");

    public static String getBaseUrl() {
        return "http://" + host + "/";
    }
}
