/*
 * Empty abstract subclass of the library's AbsAPICallback that adds no behavior; the upload code
 * subclasses it for its token requests.
 */
package com.dorrerio.agate.nets;

import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;

public abstract class CustomApiCallback<T> extends AbsAPICallback<T> {
}
