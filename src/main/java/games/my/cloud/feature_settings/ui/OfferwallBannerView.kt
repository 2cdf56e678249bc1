package games.my.cloud.feature_settings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.TextSimple
import games.my.cloud.tv.R

@Composable
fun OfferwallBannerView(
    modifier: Modifier = Modifier,
) {
    // The padding follows the caller's modifier, so the 16 dp inset sits inside any size the
    // caller sets.
    BoxWithConstraints(
        modifier = modifier
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The banner's content as plain composables (ComposableSingletonsOfferwallBannerViewKt1 and
        // OfferwallBannerContentLambda hold it as Compose-compiler output): the rounded background
        // with the text, then the picture over the room the text row leaves for it.
        val width = maxWidth.value
        Surface(
            modifier = Modifier
                .background(CloudPalette.offerwallBannerBackground, RoundedCornerShape(12))
                .fillMaxWidth(),
            color = Color.Transparent,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(verticalArrangement = Arrangement.Bottom) {
                    Spacer(Modifier.width(130.dp).height(96.dp))
                }
                Spacer(Modifier.width(16.dp))
                Column(Modifier.padding(end = 16.dp)) {
                    Box {
                        // At 600 dp the landscape text already shows, while the size, weight and
                        // width bound keep their narrow values.
                        TextSimple(
                            stringResource(
                                if (width < 600f) R.string.settings_offerwall_banner_text
                                else R.string.settings_offerwall_banner_text_land
                            ),
                            Modifier.widthIn(max = if (width > 600f) 800.dp else 166.dp),
                            fontSize = (if (width > 600f) 22 else if (width > 300f) 14 else 10).sp,
                            lineHeight = 20.sp,
                            fontWeight = FontWeight(if (width > 600f) 500 else 400),
                        )
                    }
                }
            }
        }
        Image(painterResource(R.drawable.img_offerwall_banner), null, Modifier.width(130.dp).height(110.dp))
    }
}
