/*
 * Models a consent header as either a drawable or a text variant. Each subclass fixes isText
 * through the shared constructor, so callers can branch on that flag instead of testing the
 * subclass.
 */
package com.vk.auth.ui.consent;

import android.graphics.drawable.Drawable;

public abstract class ConsentHeader {
    /**
     * Shared drawable header holding a null drawable, used where no header image is available.
     */
    public static final DrawableHeader empty = new DrawableHeader(null);
    // true when the header is shown as text rather than as a drawable
    public final boolean isText;

    public static final class DrawableHeader extends ConsentHeader {
        public final Drawable drawable;

        public DrawableHeader(Drawable drawable) {
            super(false);
            this.drawable = drawable;
        }
    }

    public static final class TextHeader extends ConsentHeader {
        public final String text;

        public TextHeader(String str) {
            super(true);
            this.text = str;
        }
    }

    public ConsentHeader(boolean z) {
        this.isText = z;
    }
}
