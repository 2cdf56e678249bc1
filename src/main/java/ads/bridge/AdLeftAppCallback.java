/*
 * Forwards one callback from the ad library to the presenter listener, reporting the event as
 * "open" / "adLeftApplication" together with the advertisement's id.
 */
package ads.bridge;

import app.ads.presenter.AdPresenter;

import com.vungle.warren.c_2;
import com.vungle.warren.model.m_2;

public final class AdLeftAppCallback implements com.vungle.warren.utility.a_2.e_2 {
    public final AdPresenter.Listener listener;
    public final m_2 advertisement;

    public AdLeftAppCallback(AdPresenter.Listener listener, m_2 advertisement) {
        this.listener = listener;
        this.advertisement = advertisement;
    }

    /**
     * Does nothing when no listener was given, but a null advertisement still reports, with a null
     * id. The listener must be a c_2 at runtime for the cast to succeed.
     */
    @Override
    public void a() {
        AdPresenter.Listener listener = this.listener;
        if (listener != null) {
            m_2 advertisement = this.advertisement;
            String id = advertisement == null ? null : advertisement.a;

            ((c_2) listener).d("open", "adLeftApplication", id);
        }
    }
}
