/*
 * Inflates or binds the promocode screen's layout and holds typed references to its views under a
 * ConstraintLayout root. inflate builds the view tree without attaching it, adds it to the parent
 * when asked, and then hands it to bind. bind looks up each of the nine child views by id and
 * throws a NullPointerException naming the first one that is missing. The constructor only stores
 * the references it is given.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_promocode.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentPromocodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final TextInputLayout promocodeContainer;

  @NonNull
  public final TextInputEditText promocode;

  @NonNull
  public final Button actionSend;

  @NonNull
  public final ImageView activatedImage;

  @NonNull
  public final TextView activatedText;

  @NonNull
  public final TextView activatedDescription;

  /**
   * groupActivated and groupType are ConstraintLayout Groups, which set the visibility of the
   * views they reference all together.
   */
  @NonNull
  public final Group groupActivated;

  @NonNull
  public final Group groupType;

  public FragmentPromocodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView navBack,
      @NonNull TextInputLayout promocodeContainer,
      @NonNull TextInputEditText promocode,
      @NonNull Button actionSend,
      @NonNull ImageView activatedImage,
      @NonNull TextView activatedText,
      @NonNull TextView activatedDescription,
      @NonNull Group groupActivated,
      @NonNull Group groupType) {
    this.rootView = rootView;
    this.navBack = navBack;
    this.promocodeContainer = promocodeContainer;
    this.promocode = promocode;
    this.actionSend = actionSend;
    this.activatedImage = activatedImage;
    this.activatedText = activatedText;
    this.activatedDescription = activatedDescription;
    this.groupActivated = groupActivated;
    this.groupType = groupType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromocodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the layout's own root as the result, so bind gets the root it
    // expects; the parent's layout params still apply.
    View root = inflater.inflate(R.layout.fragment_promocode, parent, false);
    // When attachToParent is true, parent has to be non-null here despite its annotation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromocodeBinding bind(@NonNull View rootView) {
    // id holds the id of the current lookup so that the thrown error names the view that failed.
    int id;
    id = R.id.navBack;
    ImageView navBack = ViewBindings.findChildViewById(rootView, id);
    if (navBack == null) {
      // Checks run in this order, so only the first missing view is reported even when several are
      // absent.
      throw missing(rootView, id);
    }
    id = R.id.promocodeContainer;
    TextInputLayout promocodeContainer = ViewBindings.findChildViewById(rootView, id);
    if (promocodeContainer == null) {
      throw missing(rootView, id);
    }
    id = R.id.promocode;
    TextInputEditText promocode = ViewBindings.findChildViewById(rootView, id);
    if (promocode == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionSend;
    Button actionSend = ViewBindings.findChildViewById(rootView, id);
    if (actionSend == null) {
      throw missing(rootView, id);
    }
    id = R.id.activatedImage;
    ImageView activatedImage = ViewBindings.findChildViewById(rootView, id);
    if (activatedImage == null) {
      throw missing(rootView, id);
    }
    id = R.id.activatedText;
    TextView activatedText = ViewBindings.findChildViewById(rootView, id);
    if (activatedText == null) {
      throw missing(rootView, id);
    }
    id = R.id.activatedDescription;
    TextView activatedDescription = ViewBindings.findChildViewById(rootView, id);
    if (activatedDescription == null) {
      throw missing(rootView, id);
    }
    id = R.id.groupActivated;
    Group groupActivated = ViewBindings.findChildViewById(rootView, id);
    if (groupActivated == null) {
      throw missing(rootView, id);
    }
    id = R.id.groupType;
    Group groupType = ViewBindings.findChildViewById(rootView, id);
    if (groupType == null) {
      throw missing(rootView, id);
    }
    // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
    // ClassCastException.
    return new FragmentPromocodeBinding((ConstraintLayout) rootView, navBack, promocodeContainer, promocode, actionSend, activatedImage, activatedText, activatedDescription, groupActivated, groupType);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName turns the numeric id into its full resource name for the message, e.g.
    // ending in id/navBack.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
