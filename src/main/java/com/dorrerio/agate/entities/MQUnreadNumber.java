/*
 * Declares an empty class with no fields or methods.
 */
package com.dorrerio.agate.entities;

public class MQUnreadNumber {
}
