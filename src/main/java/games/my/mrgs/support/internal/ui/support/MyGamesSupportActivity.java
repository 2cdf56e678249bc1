/*
 * Hosts the support widget. It reads the widget config and result receiver from the intent's
 * params bundle. It then wires a SupportWidgetPresenter to a new SupportFragment together with an
 * auth session, the device and a networks list, and places the fragment over the whole content
 * area.
 */
package games.my.mrgs.support.internal.ui.support;

import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.fragment.app.FragmentActivity;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;
import games.my.mrgs.support.internal.ui.support.v2.SupportFragment;
import games.my.mrgs.support.internal.ui.support.v2.SupportWidgetPresenter;

import networks.NetworksList;
import session.AuthSession;

/**
 * The support screen MyGamesSupportImpl.show starts: the widget config and the caller's callback
 * come in the "params" bundle; the support widget fragment fills the screen.
 */
public final class MyGamesSupportActivity extends FragmentActivity {
    public SupportWidgetPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getBundleExtra("params");
        MRGSMyGamesSupportWidgetConfig config = params == null ? null : params.getParcelable("support.widget_config");
        ResultReceiver callback = params == null ? null : params.getParcelable("support.callback");
        // A missing bundle or config falls back to a default config, so the presenter always gets
        // one; the callback may stay null.
        if (config == null) {
            config = MRGSMyGamesSupportWidgetConfig.newInstance();
        }
        SupportFragment fragment = new SupportFragment();
        // The presenter is kept in a field so that it lives as long as the activity.
        presenter = new SupportWidgetPresenter(fragment, new AuthSession(config), config, MRGSDevice.getInstance(), new NetworksList(), callback);
        // commitNow applies the transaction before onCreate returns instead of queuing it.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }
}
