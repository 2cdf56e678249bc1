/*
 * Binds the plan purchase layout: a LinearLayout root with a title text and a WebView. inflate
 * builds the tree, bind looks up both children by id, and the constructor only stores what bind
 * found. A missing title or WebView makes bind throw before any binding exists.
 */
package games.my.cloud.feature_tariff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_tariff_buy.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentTariffBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  public FragmentTariffBuyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTariffBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the layout take parent's layout params while the
    // inflater still returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.fragment_tariff_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTariffBuyBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw missing(rootView, id);
    }
    id = R.id.webView;
    WebView webView = ViewBindings.findChildViewById(rootView, id);
    if (webView == null) {
      throw missing(rootView, id);
    }
    // The cast needs the layout's top view to be a LinearLayout; any other root fails here with a
    // ClassCastException.
    return new FragmentTariffBuyBinding((LinearLayout) rootView, title, webView);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
