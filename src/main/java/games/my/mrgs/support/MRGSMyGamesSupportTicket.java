package games.my.mrgs.support;

/**
 * A support ticket, e.g. the account deletion request.
 */
public interface MRGSMyGamesSupportTicket {
    long getId();

    String getMask();

    long getCreatedAt();

    long getCancelUntil();
}
