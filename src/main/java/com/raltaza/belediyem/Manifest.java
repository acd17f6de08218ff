/*
 * Holds one permission name as a compile-time string constant.
 */
package com.raltaza.belediyem;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.example.mapdemo.permission.MAPS_RECEIVE";
    }
}
