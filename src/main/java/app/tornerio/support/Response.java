/*
 * Immutable pair of a numeric code and a payload; toString always prints message='OK', whatever
 * the code.
 */
package app.tornerio.support;

public final class Response<T> {
    public final int code;
    public final T data;

    public Response(int code, T data) {
        this.code = code;
        this.data = data;
    }

    @Override
    public final String toString() {
        return "Response{code=" + this.code + ", message='OK', data=" + this.data + "}";
    }
}
