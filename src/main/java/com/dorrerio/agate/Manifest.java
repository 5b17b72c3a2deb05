/*
 * Exposes one custom permission name as a constant, prefixed with the application ID.
 */
package com.dorrerio.agate;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dorrerio.special.permission.JPUSH_MESSAGE";
    }
}
