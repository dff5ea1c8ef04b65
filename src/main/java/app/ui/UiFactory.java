/*
 * Builds styled Android views and drawables from one Context, resolving the palette colors once in
 * the constructor and converting dimensions through `dp`. Higher-level builders compose the basic
 * ones: buttons, cards and list rows take layout params from `createLayoutParams` and backgrounds
 * from `createShapeDrawable`, often through `createRoundedBackground`. The static helpers take the
 * factory explicitly and read a defaults bitmask, where set bits swap arguments for fixed values.
 */
package app.ui;

import android.content.Context;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biyebari.android.R;

public final class UiFactory {
  public final Context context;
  public final int brandColor;
  public final int surfaceColor;
  public final int textSecondaryColor;
  public final int textPrimaryColor;
  public final int maroonColor;
  public final int cardStrokeColor;
  public final int brandLightColor;
  public final int accentGoldLightColor;

  /**
   * Colors are read from resources once into final fields, so a later theme or configuration
   * change does not reach an existing factory.
   */
  public UiFactory(Context context) {
    this.context = context;
    this.brandColor = context.getColor(R.color.brand);
    this.surfaceColor = context.getColor(R.color.surface);
    this.textSecondaryColor = context.getColor(R.color.text_secondary);
    this.textPrimaryColor = context.getColor(R.color.text_primary);
    this.maroonColor = context.getColor(R.color.maroon);
    this.cardStrokeColor = context.getColor(R.color.card_stroke);
    this.brandLightColor = context.getColor(R.color.brand_light);
    this.accentGoldLightColor = context.getColor(R.color.accent_gold_light);
  }
  public int dp(int value) {
    // Scales by display density and truncates toward zero: at density 2.625, dp(8) is 21 and dp(1)
    // is 2, while at density 0.75, dp(1) is 0.
    return (int) (value * context.getResources().getDisplayMetrics().density);
  }

  public GradientDrawable createShapeDrawable(
      int background, Integer strokeColor, int radiusDp) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(background);
    drawable.setCornerRadius(dp(radiusDp));
    // A null stroke color means no border; otherwise the border is 1dp wide.
    if (strokeColor != null) {
      drawable.setStroke(dp(1), strokeColor);
    }
    return drawable;
  }

  public GradientDrawable createGradientBackground() {
    GradientDrawable drawable =
        new GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            new int[] {brandColor, Color.parseColor("#2E7D55")});
    drawable.setCornerRadius(dp(20));
    return drawable;
  }

  public LinearLayout createVerticalLayout(int paddingDp) {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    // The same dp padding goes on all four sides, and 0 gives none.
    layout.setPadding(dp(paddingDp), dp(paddingDp), dp(paddingDp), dp(paddingDp));
    return layout;
  }

  public LinearLayout createHorizontalLayout() {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.HORIZONTAL);
    layout.setGravity(Gravity.CENTER_VERTICAL);
    return layout;
  }

  // Bits of defaults: 1 = match parent width (else wrap), 2 = wrap height, 4 = no top margin.
  public static LinearLayout.LayoutParams createLayoutParams(
      UiFactory factory, int height, int marginTopDp, int defaults) {
    // Worked example: defaults 3 gives MATCH_PARENT width and WRAP_CONTENT height, ignoring the
    // height argument. Defaults 7 also forces the top margin to 0, as `createIconTile` uses. The
    // margin is given in dp and converted here.
    int width = (defaults & 1) != 0
        ? LinearLayout.LayoutParams.MATCH_PARENT
        : LinearLayout.LayoutParams.WRAP_CONTENT;
    int resolvedHeight = (defaults & 2) != 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : height;
    int resolvedMargin = (defaults & 4) != 0 ? 0 : marginTopDp;
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, resolvedHeight);
    params.topMargin = factory.dp(resolvedMargin);
    return params;
  }

  public TextView createTextView(String text, float sizeSp, int color, boolean bold) {
    TextView view = new TextView(context);
    view.setText(text);
    view.setTextSize(sizeSp);
    view.setTextColor(color);
    if (bold) {
      // Keeps the view's current typeface and only adds the bold style.
      view.setTypeface(view.getTypeface(), android.graphics.Typeface.BOLD);
    }
    return view;
  }

  // Bits of defaults: 2 = size 15sp, 4 = primary text color; the text is never bold.
  public static TextView createText(
      UiFactory factory, String text, float sizeSp, int color, int defaults) {
    // With defaults 8 neither bit is set, so the given size and color are used unchanged; defaults
    // 12 keeps the size but uses the primary text color.
    return factory.createTextView(
        text,
        (defaults & 2) != 0 ? 15.0F : sizeSp,
        (defaults & 4) != 0 ? factory.textPrimaryColor : color,
        false);
  }

  public TextView createTitle(String text) {
    TextView view = createTextView(text, 20, brandColor, true);
    view.setPadding(0, dp(4), 0, dp(4));
    return view;
  }

  public TextView createHint(String text) {
    return createTextView(text, 13, textSecondaryColor, false);
  }

  public TextView createEmptyText() {
    TextView view = createTextView("", 14, textSecondaryColor, false);
    // Starts with empty text but is not hidden; `bindStatus` sets its visibility from the text
    // later. The params give full width and an 8dp top margin.
    view.setLayoutParams(createLayoutParams(this, 0, 8, 3));
    return view;
  }

  public Button createButton(String text, Function0 action) {
    Button button = new Button(context);
    button.setText(text);
    button.setAllCaps(false);
    button.setTextColor(Color.WHITE);
    // Defaults 6 includes bit 2, so the brand background has no stroke and 12dp corners.
    button.setBackground(createRoundedBackground(this, brandColor, null, 6));
    // The clicked View is ignored; a click only invokes `action`.
    button.setOnClickListener(value -> action.invoke());
    button.setLayoutParams(createLayoutParams(this, 0, 10, 3));
    return button;
  }

  public Button createDangerButton(String text, Function0 action) {
    Button button = createButton(text, action);
    // Replaces the brand background set by `createButton`, keeping its click action and layout
    // params.
    button.setBackground(createRoundedBackground(this, maroonColor, null, 6));
    return button;
  }

  public LinearLayout createCard() {
    LinearLayout card = createVerticalLayout(14);
    // Defaults 4 leaves bit 2 clear, so the white card keeps a 1dp card-stroke border.
    card.setBackground(createRoundedBackground(this, Color.WHITE, cardStrokeColor, 4));
    card.setLayoutParams(createLayoutParams(this, 0, 10, 3));
    return card;
  }

  public TextView createChip(String text) {
    TextView view = createTextView(text, 12, brandColor, true);
    view.setBackground(createShapeDrawable(brandLightColor, null, 20));
    view.setPadding(dp(10), dp(3), dp(10), dp(3));
    return view;
  }

  public LinearLayout createIconTile(String title, String subtitle, String icon) {
    LinearLayout tile = createHorizontalLayout();
    tile.setBackground(createGradientBackground());
    tile.setPadding(dp(18), dp(18), dp(18), dp(18));
    // Defaults 7 gives full width, wrapped height and no top margin.
    tile.setLayoutParams(createLayoutParams(this, 0, 0, 7));

    View iconView;
    // `icon` must not be null. When it equals the one string checked here, an image resource on an
    // oval background replaces the text icon; any other string is drawn as 26sp white text on a
    // translucent oval.
    if (icon.equals("\uD83D\uDC8D")) {
      ImageView iconImage = new ImageView(context);
      iconImage.setImageResource(R.drawable.ic_nav_home_site);
      iconImage.setColorFilter(Color.parseColor("#0F3D2B"));
      iconImage.setPadding(dp(13), dp(13), dp(13), dp(13));
      GradientDrawable bg = new GradientDrawable();
      bg.setShape(GradientDrawable.OVAL);
      bg.setColor(Color.parseColor("#F6ECD4"));
      iconImage.setBackground(bg);
      iconView = iconImage;
    } else {
      TextView textIcon = createText(this, icon, 26, Color.WHITE, 8);
      textIcon.setGravity(Gravity.CENTER);
      GradientDrawable tileIconBg = new GradientDrawable();
      tileIconBg.setShape(GradientDrawable.OVAL);
      tileIconBg.setColor(Color.parseColor("#33FFFFFF"));
      textIcon.setBackground(tileIconBg);
      iconView = textIcon;
    }
    // Both icon kinds share a 56dp square slot with a 14dp end margin.
    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(56), dp(56));
    iconParams.setMarginEnd(dp(14));
    tile.addView(iconView, iconParams);

    LinearLayout textLayout = createVerticalLayout(0);
    textLayout.addView(createTextView(title, 20, Color.WHITE, true));
    textLayout.addView(
        createText(this, subtitle, 13, Color.parseColor("#D5E8DC"), 8));
    // Width 0 with weight 1 lets the text column take the width left after the icon.
    tile.addView(textLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    return tile;
  }

  /**
   * Builds a full-width row: a 40dp icon box, a title that takes the remaining width, and a
   * chevron at the end. A click anywhere on the row invokes `action`.
   */
  public static LinearLayout createListItem(
      UiFactory factory, String icon, String title, Function0 action) {
    LinearLayout item = factory.createHorizontalLayout();
    item.setBackground(factory.createShapeDrawable(Color.WHITE, factory.cardStrokeColor, 14));
    item.setElevation(factory.dp(2));
    item.setPadding(factory.dp(14), factory.dp(14), factory.dp(14), factory.dp(14));
    item.setLayoutParams(createLayoutParams(factory, 0, 10, 3));

    TextView iconBox = createText(factory, icon, 18, factory.brandColor, 8);
    iconBox.setGravity(Gravity.CENTER);
    iconBox.setBackground(factory.createShapeDrawable(factory.brandLightColor, null, 12));
    LinearLayout.LayoutParams iconParams =
        new LinearLayout.LayoutParams(factory.dp(40), factory.dp(40));
    iconParams.setMarginEnd(factory.dp(14));
    item.addView(iconBox, iconParams);

    TextView titleView = factory.createTextView(title, 15, factory.textPrimaryColor, true);
    item.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

    TextView chevron = createText(factory, "›", 24, factory.textSecondaryColor, 8);
    item.addView(chevron);

    item.setOnClickListener(value -> action.invoke());
    return item;
  }

  public LinearLayout createMessageBadge(Function0 action) {
    LinearLayout badge = createHorizontalLayout();
    badge.setBackground(createShapeDrawable(Color.parseColor("#FFF1F2"), Color.parseColor("#FECDD3"), 10));
    badge.setPadding(dp(10), dp(7), dp(10), dp(7));
    badge.setMinimumHeight(dp(40));
    badge.setClickable(true);
    badge.setFocusable(true);
    // The content description gives accessibility services a label for the badge, which is
    // clickable and focusable as a whole.
    badge.setContentDescription("\u09ae\u09c7\u09b8\u09c7\u099c");

    ImageView mailIcon = new ImageView(context);
    mailIcon.setImageResource(R.drawable.ic_message_red);
    mailIcon.setLayoutParams(new LinearLayout.LayoutParams(dp(16), dp(16)));
    badge.addView(mailIcon);

    TextView text = createTextView("\u09ae\u09c7\u09b8\u09c7\u099c", 12, Color.parseColor("#BE123C"), true);
    text.setPadding(dp(5), 0, 0, 0);
    badge.addView(text);
    badge.setOnClickListener(value -> action.invoke());
    return badge;
  }

  public Button createOutlineButton(String text, Function0 action) {
    Button button = createButton(text, action);
    button.setTextColor(brandColor);
    // Defaults 4 keeps the brand stroke, so the button is white with a brand border and
    // brand-colored text.
    button.setBackground(createRoundedBackground(this, Color.WHITE, brandColor, 4));
    return button;
  }

  public void bindStatus(TextView view, String text, boolean error) {
    view.setText(text);
    // `error` picks the maroon color; otherwise the brand color is used.
    view.setTextColor(error ? maroonColor : brandColor);
    // The view is hidden when StringsKt.isBlank(text) is true and shown otherwise.
    view.setVisibility(StringsKt.isBlank(text) ? View.GONE : View.VISIBLE);
  }

  // Bit 2 of defaults drops the stroke; the corner radius is always 12dp.
  public static GradientDrawable createRoundedBackground(
      UiFactory factory, int color, Integer strokeColor, int defaults) {
    return factory.createShapeDrawable(color, (defaults & 2) != 0 ? null : strokeColor, 12);
  }
}
