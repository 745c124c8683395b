/*
 * Wraps the views of the new_custom layout in typed fields so callers can reach them without
 * repeated lookups. Both inflate overloads end in bind, which looks up each required child by its
 * ID in a fixed order. If every lookup succeeds, bind passes the views to the private constructor.
 * The first view not found stops the search and raises a NullPointerException naming that ID. The
 * root must be a RelativeLayout, and the fields are final, so a binding keeps the same views for
 * its whole life.
 */
package com.ixnonor.tvseries0.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnonor.tvseries0.R;

/**
 * A view binding for {@link RelativeLayout} layout.
 */
@SuppressWarnings("unused")
public final class NewCustomBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is set once in the constructor from a lookup that bind has already checked
   * against null, so code holding a binding can use these views without null checks.
   */
  @NonNull
  public final RadioButton arabic;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final RadioButton chinese;

  @NonNull
  public final RadioButton croatian;

  @NonNull
  public final RadioButton czech;

  @NonNull
  public final RadioButton danish;

  @NonNull
  public final RadioButton dutch;

  @NonNull
  public final RadioButton english;

  @NonNull
  public final RadioButton french;

  @NonNull
  public final RadioButton german;

  @NonNull
  public final RadioButton greek;

  @NonNull
  public final LinearLayout heading;

  @NonNull
  public final RadioButton hebrew;

  @NonNull
  public final RadioButton hindi;

  @NonNull
  public final RadioButton hungarian;

  @NonNull
  public final RadioButton indonesia;

  @NonNull
  public final RadioButton italian;

  @NonNull
  public final RadioButton japanese;

  @NonNull
  public final RadioButton korean;

  @NonNull
  public final TextView langTxt;

  /**
   * Found by its own ID just like the buttons; bind does not check which of the RadioButtons sit
   * inside this group.
   */
  @NonNull
  public final RadioGroup language;

  @NonNull
  public final RadioButton persian;

  @NonNull
  public final RadioButton polish;

  @NonNull
  public final RadioButton portuguese;

  @NonNull
  public final ProgressBar progressWheel;

  @NonNull
  public final RadioButton romanian;

  @NonNull
  public final RadioButton russian;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final RadioButton spanish;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RadioButton thai;

  @NonNull
  public final RadioButton turkish;

  @NonNull
  public final RadioButton vietnamese;

  /**
   * Private, so instances come only from bind after every view has been found; it only stores its
   * arguments and checks nothing itself.
   */
  private NewCustomBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton arabic,
      @NonNull CardView cardView, @NonNull TextView categoryName, @NonNull RadioButton chinese,
      @NonNull RadioButton croatian, @NonNull RadioButton czech, @NonNull RadioButton danish,
      @NonNull RadioButton dutch, @NonNull RadioButton english, @NonNull RadioButton french,
      @NonNull RadioButton german, @NonNull RadioButton greek, @NonNull LinearLayout heading,
      @NonNull RadioButton hebrew, @NonNull RadioButton hindi, @NonNull RadioButton hungarian,
      @NonNull RadioButton indonesia, @NonNull RadioButton italian, @NonNull RadioButton japanese,
      @NonNull RadioButton korean, @NonNull TextView langTxt, @NonNull RadioGroup language,
      @NonNull RadioButton persian, @NonNull RadioButton polish, @NonNull RadioButton portuguese,
      @NonNull ProgressBar progressWheel, @NonNull RadioButton romanian,
      @NonNull RadioButton russian, @NonNull ScrollView scrollView1, @NonNull RadioButton spanish,
      @NonNull TextView textView, @NonNull RadioButton thai, @NonNull RadioButton turkish,
      @NonNull RadioButton vietnamese) {
    this.rootView = rootView;
    this.arabic = arabic;
    this.cardView = cardView;
    this.categoryName = categoryName;
    this.chinese = chinese;
    this.croatian = croatian;
    this.czech = czech;
    this.danish = danish;
    this.dutch = dutch;
    this.english = english;
    this.french = french;
    this.german = german;
    this.greek = greek;
    this.heading = heading;
    this.hebrew = hebrew;
    this.hindi = hindi;
    this.hungarian = hungarian;
    this.indonesia = indonesia;
    this.italian = italian;
    this.japanese = japanese;
    this.korean = korean;
    this.langTxt = langTxt;
    this.language = language;
    this.persian = persian;
    this.polish = polish;
    this.portuguese = portuguese;
    this.progressWheel = progressWheel;
    this.romanian = romanian;
    this.russian = russian;
    this.scrollView1 = scrollView1;
    this.spanish = spanish;
    this.textView = textView;
    this.thai = thai;
    this.turkish = turkish;
    this.vietnamese = vietnamese;
  }

  /**
   * Returns the view that was passed to bind and cast to RelativeLayout there; it is the top of
   * the layout, not one of the child views held in the fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout parameters from the XML are not applied and the view is
   * left unattached, so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static NewCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for the root from the
    // parent's type without attaching it, so adding it below keeps those parameters; with a null
    // parent none are built.
    View root = inflater.inflate(R.layout.new_custom, parent, false);
    // With attachToParent true, parent must not be null or addView throws a NullPointerException;
    // the view is attached before bind runs, so a later bind failure leaves it already in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in the same order as the constructor's parameters and returns a binding
   * only if all are found; no partial binding is ever produced.
   */
  @NonNull
  public static NewCustomBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so when a break leaves the block it still names the
    // missing view; e.g. if arabic and card_view are found but category_name is not, id is
    // R.id.category_name.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error path
    // below, while a full pass returns from inside it.
    missingId: {
      id = R.id.arabic;
      // findChildViewById searches only the views under rootView, not rootView itself, and returns
      // null when rootView is not a ViewGroup, so such a root fails on this first lookup; a view
      // of another class under the ID throws ClassCastException at the assignment instead of
      // yielding null.
      RadioButton arabic = ViewBindings.findChildViewById(rootView, id);
      if (arabic == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.chinese;
      RadioButton chinese = ViewBindings.findChildViewById(rootView, id);
      if (chinese == null) {
        break missingId;
      }

      id = R.id.croatian;
      RadioButton croatian = ViewBindings.findChildViewById(rootView, id);
      if (croatian == null) {
        break missingId;
      }

      id = R.id.czech;
      RadioButton czech = ViewBindings.findChildViewById(rootView, id);
      if (czech == null) {
        break missingId;
      }

      id = R.id.danish;
      RadioButton danish = ViewBindings.findChildViewById(rootView, id);
      if (danish == null) {
        break missingId;
      }

      id = R.id.dutch;
      RadioButton dutch = ViewBindings.findChildViewById(rootView, id);
      if (dutch == null) {
        break missingId;
      }

      id = R.id.english;
      RadioButton english = ViewBindings.findChildViewById(rootView, id);
      if (english == null) {
        break missingId;
      }

      id = R.id.french;
      RadioButton french = ViewBindings.findChildViewById(rootView, id);
      if (french == null) {
        break missingId;
      }

      id = R.id.german;
      RadioButton german = ViewBindings.findChildViewById(rootView, id);
      if (german == null) {
        break missingId;
      }

      id = R.id.greek;
      RadioButton greek = ViewBindings.findChildViewById(rootView, id);
      if (greek == null) {
        break missingId;
      }

      id = R.id.heading;
      LinearLayout heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.hebrew;
      RadioButton hebrew = ViewBindings.findChildViewById(rootView, id);
      if (hebrew == null) {
        break missingId;
      }

      id = R.id.hindi;
      RadioButton hindi = ViewBindings.findChildViewById(rootView, id);
      if (hindi == null) {
        break missingId;
      }

      id = R.id.hungarian;
      RadioButton hungarian = ViewBindings.findChildViewById(rootView, id);
      if (hungarian == null) {
        break missingId;
      }

      id = R.id.indonesia;
      RadioButton indonesia = ViewBindings.findChildViewById(rootView, id);
      if (indonesia == null) {
        break missingId;
      }

      id = R.id.italian;
      RadioButton italian = ViewBindings.findChildViewById(rootView, id);
      if (italian == null) {
        break missingId;
      }

      id = R.id.japanese;
      RadioButton japanese = ViewBindings.findChildViewById(rootView, id);
      if (japanese == null) {
        break missingId;
      }

      id = R.id.korean;
      RadioButton korean = ViewBindings.findChildViewById(rootView, id);
      if (korean == null) {
        break missingId;
      }

      id = R.id.lang_txt;
      TextView langTxt = ViewBindings.findChildViewById(rootView, id);
      if (langTxt == null) {
        break missingId;
      }

      id = R.id.language;
      RadioGroup language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.persian;
      RadioButton persian = ViewBindings.findChildViewById(rootView, id);
      if (persian == null) {
        break missingId;
      }

      id = R.id.polish;
      RadioButton polish = ViewBindings.findChildViewById(rootView, id);
      if (polish == null) {
        break missingId;
      }

      id = R.id.portuguese;
      RadioButton portuguese = ViewBindings.findChildViewById(rootView, id);
      if (portuguese == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressBar progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.romanian;
      RadioButton romanian = ViewBindings.findChildViewById(rootView, id);
      if (romanian == null) {
        break missingId;
      }

      id = R.id.russian;
      RadioButton russian = ViewBindings.findChildViewById(rootView, id);
      if (russian == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.spanish;
      RadioButton spanish = ViewBindings.findChildViewById(rootView, id);
      if (spanish == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.thai;
      RadioButton thai = ViewBindings.findChildViewById(rootView, id);
      if (thai == null) {
        break missingId;
      }

      id = R.id.turkish;
      RadioButton turkish = ViewBindings.findChildViewById(rootView, id);
      if (turkish == null) {
        break missingId;
      }

      id = R.id.vietnamese;
      RadioButton vietnamese = ViewBindings.findChildViewById(rootView, id);
      if (vietnamese == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a RelativeLayout, which bind does not check before the lookups.
      return new NewCustomBinding((RelativeLayout) rootView, arabic, cardView, categoryName,
          chinese, croatian, czech, danish, dutch, english, french, german, greek, heading, hebrew,
          hindi, hungarian, indonesia, italian, japanese, korean, langTxt, language, persian,
          polish, portuguese, progressWheel, romanian, russian, scrollView1, spanish, textView,
          thai, turkish, vietnamese);
    }
    // getResourceName gives the "package:type/entry" form, so a missing arabic reads "Missing
    // required view with ID: com.ixnonor.tvseries0:id/arabic".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding exists with a missing view, which keeps the @NonNull promise
    // on every field; the message carries only the first missing ID, since the search stops there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
