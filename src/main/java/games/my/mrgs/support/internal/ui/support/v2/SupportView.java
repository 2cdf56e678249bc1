package games.my.mrgs.support.internal.ui.support.v2;

/** The support screen as its host sees it (SupportFragment). */
public interface SupportView {
}
