// Stand-in for the support library's compat wrapper and content builder.
package compat;

import android.content.ClipData;

import content.ContentBuilder;

public class CompatWrapper extends ContentBuilder {
    public Object wrapped;

    public CompatWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public CompatWrapper(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }
}
