/*
 * Request body backed by a slice of an existing array. bytes() copies length bytes of content
 * starting at offset, so each call returns a new array and content is never written.
 */
package http;

import games.my.mrgs.internal.api.MediaType;

import java.util.Arrays;

/** A body held as a slice of a byte array. */
public final class BodyBytes extends RequestBody {
    public final MediaType mediaType;
    public final byte[] content;
    public final int offset;
    public final int length;

    public BodyBytes(MediaType mediaType, byte[] content, int offset, int length) {
        this.mediaType = mediaType;
        this.content = content;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public MediaType mediaType() {
        return mediaType;
    }

    @Override
    public byte[] bytes() {
        // For example, offset 2 and length 3 give bytes 2 to 4; an end past the array pads with
        // zeros, and an offset past it throws.
        return Arrays.copyOfRange(content, offset, offset + length);
    }
}
