/*
 * Empty class; it declares no fields or methods and holds no data.
 */
package com.dorrerio.agate.entities;

public class FreshProductManage {
}
