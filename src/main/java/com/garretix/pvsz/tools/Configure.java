/*
 * Holds the update-check address that MainActivity passes to VersionCheckUtile.
 */
package com.garretix.pvsz.tools;

public class Configure {
    public static final String UPDATE_VERSION_URL = "https://update.example/pvsz.php";
}
