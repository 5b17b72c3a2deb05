/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.dorrerio.agate.entities;

public class SysMsgEntity {
}
