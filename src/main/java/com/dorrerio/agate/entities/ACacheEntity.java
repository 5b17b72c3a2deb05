/*
 * Declares an empty public class that has no fields and no behaviour.
 */
package com.dorrerio.agate.entities;

public class ACacheEntity {
}
