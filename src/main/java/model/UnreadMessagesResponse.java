/*
 * Holds the unread count and success flag of one answer; toString prints both, as
 * UnreadMessagesResponse{count=3, success=true}.
 */
package model;

/** The support backend's unread-ticket answer. */
public final class UnreadMessagesResponse {
    public final int count;
    public final boolean success;

    public UnreadMessagesResponse(int count, boolean success) {
        this.count = count;
        this.success = success;
    }

    @Override
    public String toString() {
        return "UnreadMessagesResponse{count=" + count + ", success=" + success + "}";
    }
}
