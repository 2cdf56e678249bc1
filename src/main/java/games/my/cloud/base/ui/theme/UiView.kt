/*
 * Material checkbox wrapper with fixed cloud theme colors: red when checked with a white
 * checkmark, and white when unchecked. The caller keeps the state and handles changes.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CloudCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Checkbox(
        modifier = modifier,
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = CheckboxDefaults.colors(
            checkedColor = CloudColors.errorRed,
            checkmarkColor = CloudColors.white,
            uncheckedColor = CloudColors.white
        )
    )
}
