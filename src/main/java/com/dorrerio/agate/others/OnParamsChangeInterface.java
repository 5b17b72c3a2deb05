/*
 * Callback that receives a change as any number of untyped parameters.
 */
package com.dorrerio.agate.others;

public interface OnParamsChangeInterface {
    void onParamsChange(Object... params);
}
