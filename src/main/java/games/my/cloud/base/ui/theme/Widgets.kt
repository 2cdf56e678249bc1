/*
 * Themed Material controls: a checkbox and a switch that pass the caller's state and callbacks
 * straight to the Material widgets and take their colors from CloudColors.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A null onCheckedChange is passed through unchanged, which makes the Material checkbox
 * display-only. Checked and unchecked boxes both use the green color.
 */
@Composable
fun CheckBoxCloud(checked: Boolean, modifier: Modifier = Modifier, onCheckedChange: ((Boolean) -> Unit)?) {
    Checkbox(
        modifier = modifier,
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = CheckboxDefaults.colors(
            checkedColor = CloudColors.successGreen,
            checkmarkColor = CloudColors.primaryBlue,
            uncheckedColor = CloudColors.successGreen
        )
    )
}

@Composable
fun SwitchCloud( modifier: Modifier = Modifier, checked: Boolean = false, onCheckedChange: (Boolean) -> Unit ) {
    Switch(
        modifier = modifier,
        checked = checked,
        colors = SwitchDefaults.colors(
            checkedThumbColor = CloudColors.accentTeal,
            checkedTrackColor = CloudColors.infoBlue,
            checkedTrackAlpha = 1f,
            uncheckedTrackColor = CloudColors.outlineGray,
            uncheckedThumbColor = CloudColors.surfaceDark,
            uncheckedTrackAlpha = 1f,
        ),
        onCheckedChange = { onCheckedChange(it) }
    )
}
