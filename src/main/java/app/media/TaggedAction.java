/*
 * Releases a Surface once it comes back as a result, so whoever receives it can free it.
 */
package app.media;

import android.view.Surface;

import java.util.function.Consumer;

// The result consumer of a provided surface: releases the surface once the request hands it back.
public final class TaggedAction implements Consumer<Object> {
    public final int kind;

    public TaggedAction(int kind) {
        this.kind = kind;
    }

    /**
     * The cast throws ClassCastException for any result that is not a Surface.
     */
    @Override
    public void accept(Object result) {
        ((Surface) result).release();
    }
}
