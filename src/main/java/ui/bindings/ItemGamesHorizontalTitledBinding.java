/*
 * Holds the views of a titled horizontal games row and finds them by ID. inflate creates the
 * layout unattached, adds it to the parent only on request, then hands it to bind. bind fails on a
 * missing title or games list and leaves the click area and show-all label null when they are
 * absent.
 */
package ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/item_games_horizontal_titled.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class ItemGamesHorizontalTitledBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final View allClicker;

  @NonNull
  public final AppCompatTextView title;

  @Nullable
  public final AppCompatTextView showAll;

  @NonNull
  public final RecyclerView gamesList;

  public ItemGamesHorizontalTitledBinding(@NonNull ConstraintLayout rootView,
      @Nullable View allClicker,
      @NonNull AppCompatTextView title,
      @Nullable AppCompatTextView showAll,
      @NonNull RecyclerView gamesList) {
    this.rootView = rootView;
    this.allClicker = allClicker;
    this.title = title;
    this.showAll = showAll;
    this.gamesList = gamesList;
  }

  /** The same views in the order the row's binding factory finds them. */
  public ItemGamesHorizontalTitledBinding(@NonNull ConstraintLayout rootView, @Nullable View allClicker,
      @NonNull RecyclerView gamesList, @Nullable AppCompatTextView showAll, @NonNull AppCompatTextView title) {
    // Maps this argument order onto the main constructor's, so both overloads set the same fields.
    this(rootView, allClicker, title, showAll, gamesList);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGamesHorizontalTitledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false uses parent only for layout params and returns the new root
    // itself, so bind searches this row; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.item_games_horizontal_titled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGamesHorizontalTitledBinding bind(@NonNull View rootView) {
    // id holds the required view being looked up, so missing can name the ID whose lookup failed.
    int id;
    View allClicker = ViewBindings.findChildViewById(rootView, R.id.allClicker);
    id = R.id.title;
    AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw missing(rootView, id);
    }
    AppCompatTextView showAll = ViewBindings.findChildViewById(rootView, R.id.showAll);
    id = R.id.gamesList;
    RecyclerView gamesList = ViewBindings.findChildViewById(rootView, id);
    if (gamesList == null) {
      throw missing(rootView, id);
    }
    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ItemGamesHorizontalTitledBinding((ConstraintLayout) rootView, allClicker, title, showAll, gamesList);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
