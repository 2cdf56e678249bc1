package app.tornerio.support;

/**
 * The support widget's service side that the profile-deletion callbacks report to (the SDK's
 * MyGamesSupportImpl; the SDK calls it api.SupportPendingListener).
 */
public interface SupportService {
}
