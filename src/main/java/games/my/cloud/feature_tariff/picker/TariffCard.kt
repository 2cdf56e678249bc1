/*
 * Draws one tariff card in Compose, with a phone layout and a TV layout chosen by IS_TV. On TV the
 * card grows and takes the highlight colour while it has focus, because focus changes drive
 * animated size and colour. On TV the Up key moves focus back to a tab in the host view. On phones
 * the card reports its measured height through onHeightMeasured after every size change. The Box
 * stacks the card body first and a badge row second, so the badges are drawn over the top edge of
 * the body.
 */
package games.my.cloud.feature_tariff.picker

import android.view.View
import config.BuildConfig.IS_TV
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import config.BuildConfig.IS_TV
import com.google.android.material.tabs.TabLayout
import games.my.cloud.base.ui.theme.BadgeBackgroundColor
import games.my.cloud.base.ui.theme.BadgeTextColor
import games.my.cloud.base.ui.theme.CardBackgroundColor
import games.my.cloud.base.ui.theme.DiscountShape
import games.my.cloud.base.ui.theme.HighlightColor
import games.my.cloud.base.ui.theme.NameTextView
import games.my.cloud.base.ui.theme.OutlinedTextButton
import games.my.cloud.base.ui.theme.TextButton
import games.my.cloud.base.ui.theme.gradientBackground
import games.my.cloud.base.ui.theme.hexToColor
import games.my.cloud.feature_tariff.adapters.TariffCardItem
import games.my.cloud.tv.R
import timber.log.Timber

@Composable
internal fun TariffCard(
    item: TariffCardItem,
    modifier: Modifier = Modifier,
    fillCenter: Boolean,
    onHeightMeasured: (Int) -> Unit,
    onBuyClick: (String) -> Unit,
    parentView: View? = null,
    discountGradient: Pair<String, String>? = null,
    middleTariffFocusRequester: FocusRequester? = null,
) {
    // Only the focus listener in tvModifier sets this flag, so on phones it stays false. It is
    // saved across recreation with rememberSaveable.
    var isSelected by rememberSaveable { mutableStateOf(false) }

    // On a TV card with focus the height animates from 300dp to 320dp over 300 ms. In every other
    // case it stays at 300dp.
    val animatedHeight by animateDpAsState(
        targetValue = if (isSelected) {
            if (IS_TV) 320.dp else 300.dp
        } else {
            300.dp
        },
        animationSpec = tween(300),
    )
    // The width follows the same rule as the height, growing from 272dp to 292dp by 20dp.
    val animatedWidth by animateDpAsState(
        targetValue = if (isSelected) {
            if (IS_TV) 292.dp else 272.dp
        } else {
            272.dp
        },
        animationSpec = tween(300),
    )
    // The colour changes only for a TV card that has focus. No animationSpec is given, so the
    // default spec is used.
    val animatedColor by animateColorAsState(
        targetValue = if (isSelected) {
            if (IS_TV) HighlightColor else CardBackgroundColor
        } else {
            CardBackgroundColor
        }
    )

    // Because heightIn and widthIn use equal min and max values, the card is pinned to the exact
    // animated size on each frame.
    val tvModifier = Modifier
        .heightIn(min = animatedHeight, max = animatedHeight)
        .widthIn(min = animatedWidth, max = animatedWidth)
        .padding(horizontal = 4.dp)
        .background(animatedColor, RoundedCornerShape(4.dp))
        .onSizeChanged {
            // On TV the size changes with every animation frame, so the height is not reported.
            if (!IS_TV) {
                onHeightMeasured(it.height)
                Timber.d("onSize for item ${item.id} is ${it.height}")
            }
        }
        .onFocusChanged { focusState -> isSelected = focusState.isFocused }
        .onKeyEvent {
            // Moving up from the card returns focus to the tab bar of the hosting view.
            if (it.key == Key.DirectionUp && parentView != null) {
                // The tab at index 2 is looked up in the parent view. The handler returns true
                // even when that tab is missing, so the Up key is consumed either way.
                parentView.findViewById<TabLayout>(R.id.tabs).getTabAt(2)?.view?.requestFocus()
                true
            } else {
                false
            }
        }
    // On phones the card keeps the plain background and reports each new height to the caller.
    val defaultModifier = Modifier
        .padding(horizontal = 4.dp)
        .background(CardBackgroundColor, RoundedCornerShape(4.dp))
        .onSizeChanged {
            onHeightMeasured(it.height)
            Timber.d("onSize for item ${item.id} is ${it.height}")
        }
    // On phones the caller's modifier is appended after the default one. On TV only tvModifier is
    // used, so the caller's modifier has no effect.
    val cardModifier = if (!IS_TV) defaultModifier.then(modifier) else tvModifier

    Box(modifier = cardModifier) {
        Column(
            modifier = Modifier
                .padding(horizontal = if (IS_TV) 34.dp else 20.dp),
        ) {
            // With fillCenter on a phone, this column takes all the leftover height. That pushes
            // the app row and the button toward the bottom of the card.
            Column(
                modifier = if (fillCenter && !IS_TV) Modifier.weight(1f) else Modifier,
            ) {
                Spacer(modifier = Modifier.padding(top = if (!IS_TV) 40.dp else 24.dp))
                NameTextView(item.name)
                Spacer(modifier = Modifier.padding(top = 16.dp))
                if (!IS_TV) {
                    Divider(color = HighlightColor)
                    Spacer(modifier = Modifier.padding(top = 20.dp))
                }
                // Each feature in item.features becomes one TariffFeature row.
                LazyColumn {
                    items(item.features) { featureItem ->
                        TariffFeature(featureItem)
                    }
                }
            }
            Column {
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    // Each app in item.apps becomes one TariffLauncher, with a 3dp gap between
                    // them, centred in the column.
                    items(item.apps) { appItem ->
                        TariffLauncher(appItem)
                    }
                }

                if (!IS_TV) {
                    Spacer(modifier = Modifier.padding(top = 80.dp))
                }
            }
            // On TV this flexible spacer takes up the leftover height, so the button block sits at
            // the bottom.
            if (IS_TV) {
                Spacer(modifier = Modifier.weight(1f))
            }
            Column {
                // A non-empty badgeText selects the filled button. A null or empty badgeText
                // selects the outlined one.
                val hasDiscount = !item.badgeText.isNullOrEmpty()

                if (hasDiscount) {
                    // Both buttons attach middleTariffFocusRequester when one is given, so the
                    // caller can move focus to this card's button. Otherwise each gets a new
                    // requester that nothing else holds.
                    TextButton(
                        text = item.buttonText,
                        enabled = item.buttonEnabled,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(middleTariffFocusRequester ?: FocusRequester()),
                        gradientBackground = discountGradient?.let { Pair(it.first, it.second) },
                        onClick = { onBuyClick(item.id) },
                    )
                    // The filled button gets its bottom gap from this spacer. The outlined button
                    // gets its gap from padding instead: 24dp on TV, 12dp on phones.
                    Spacer(modifier = Modifier.height(if (IS_TV) 24.dp else 16.dp))
                } else {
                    OutlinedTextButton(
                        text = item.buttonText,
                        enabled = item.buttonEnabled,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                bottom = if (IS_TV) 24.dp else 12.dp
                            )
                            .focusRequester(middleTariffFocusRequester ?: FocusRequester()),
                        onClick = { onBuyClick(item.id) }
                    )
                }
            }
        }
        // The row is drawn after the body inside the Box, so it overlays the top of the card. On
        // TV the badges are centred; on phones they are spread to the two edges.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (IS_TV) Arrangement.Center else Arrangement.Start
        ) {
            // The first match wins. An id containing both "unlimit" and "standard" gives 55, an id
            // with only "standard" gives 50, and any other id gives 0.
            val discountPercent = when {
                item.id.contains("unlimit") -> 55
                item.id.contains("standard") -> 50
                else -> 0
            }
            // The discount badge needs both a non-zero percentage and a non-empty badgeText. For
            // example, id "standard" with badgeText "x" shows a 50 percent badge.
            val showDiscountBadge = discountPercent != 0 && !item.badgeText.isNullOrEmpty()
            val hasTopText = !item.topBadgeText.isNullOrBlank()
            // This is an exclusive-or. It is true only when exactly one badge is present, for
            // example a top text with no discount.
            val shouldElevateSingleElement = if (hasTopText != showDiscountBadge) {
                true
            } else false

            if (hasTopText) {
                // On phones the top badge looks like a tab, with only its top corners rounded. On
                // TV it is a fully rounded chip, lifted 10dp when it is the only badge.
                val badgeModifier = if (!IS_TV) {
                    Modifier
                        .background(BadgeBackgroundColor, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                        .padding(horizontal = 8.dp, vertical = 6.dp)
                } else {
                    // Lifted when only one of the two badges is shown.
                    Modifier
                        .offset(y = if (shouldElevateSingleElement) (-10).dp else 0.dp)
                        .background(BadgeBackgroundColor, RoundedCornerShape(4.dp))
                        .padding(horizontal = 8.dp, vertical = if (!IS_TV) 6.dp else 3.dp)
                }
                // The ?: "" fallback is never reached here, because hasTopText already rules out
                // null.
                Text(
                    text = item.topBadgeText ?: "",
                    modifier = badgeModifier,
                    color = BadgeTextColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.15.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 12.sp,
                )
            }

            // On phones this spacer pushes the discount badge to the right edge, away from the top
            // badge.
            if (!IS_TV) {
                Spacer(modifier = Modifier.weight(1f))
            }
            // Besides showDiscountBadge, the badge also needs discountGradient. Without a gradient
            // the badge is not drawn.
            if (showDiscountBadge && discountGradient != null) {
                Spacer(modifier = Modifier.width(8.dp))

                // On phones the gradient and the DiscountShape clip go on a 56dp-wide box. On TV
                // the box gets no styling and the gradient is painted on the text instead.
                val discountModifier = if (!IS_TV) {
                    Modifier
                        .clip(DiscountShape())
                        .gradientBackground(
                            listOf(hexToColor(discountGradient.first), hexToColor(discountGradient.second))
                        )
                        .width(56.dp)
                } else {
                    Modifier
                }
                BoxWithConstraints(
                    modifier = discountModifier,
                    contentAlignment = Alignment.TopCenter
                ) {
                    if (!IS_TV) {
                        // On phones the label is written as a minus sign, the percentage and a
                        // percent sign, for example "-55%". It is rotated 45 degrees inside the
                        // clipped corner shape.
                        Text(
                            text = "-$discountPercent%",
                            modifier = Modifier
                                .rotate(45f)
                                .padding(top = 11.dp),
                            color = BadgeTextColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    } else {
                        // On TV the label comes from R.string.discount_prefix, formatted with the
                        // percentage. It shares the same 10dp lift rule as the top badge, so a
                        // single badge sits at the same height either way.
                        Text(
                            text = stringResource(R.string.discount_prefix, discountPercent),
                            modifier = Modifier
                                .offset(y = if (shouldElevateSingleElement) (-10).dp else 0.dp)
                                .background(
                                    Brush.verticalGradient(
                                        listOf(
                                            hexToColor(discountGradient.first),
                                            hexToColor(discountGradient.second)
                                        )
                                    ),
                                    RoundedCornerShape(4.dp)
                                )
                                .padding(horizontal = 8.dp, vertical = 3.dp),
                            color = BadgeTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 0.15.sp,
                            textAlign = TextAlign.Start,
                            lineHeight = 12.sp,
                        )
                    }
                }
            }
        }
    }
}
