/*
 * Wraps TextKt text calls in named styles: each function fixes some of font size, line height,
 * weight, color, letter spacing and alignment, lets the caller set the rest, and passes the result
 * to TextKt.c for String text or TextKt.b for a_2 text. Each function opens with composer.g and a
 * key of its own, then folds the caller's `changed` flags and `default` mask into paramsSpWhCs,
 * three bits per parameter, text first. When the slot pattern and composerImpl.h() allow it,
 * composerImpl.v() runs in place of the whole body. Otherwise parameters whose default bit is set
 * get their fallback values, and TextKt is called with each slot moved to that argument's
 * position. Last, when composerImpl.O() returns an object, its d gets a lambda that calls the same
 * function again with the resolved values and bit 0 of `changed` set.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.n_2
import androidx.compose.material.TextKt
import androidx.compose.runtime.g_2
import androidx.compose.ui.d_2
import androidx.compose.ui.graphics.y0_2
import androidx.compose.ui.text.a_2

/**
 * Shows a String with CloudPalette.tvTitle, n_2.v(16) over n_2.v(20), p0.g_2.f and r0.b_2(5). Only
 * text and modifier come from the caller. Bit 1 of `default` (value 2) asks for d_2.a_2.a in place
 * of modifier. Bit 0 only marks the text slot as 6, because no substitute text exists anywhere in
 * these functions.
 */
fun TextAgreementTVTitle(text: String, modifier: d_2?, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(210108965)
    // The text slot is bits 1–3 (mask 14). If the default bit is set it becomes 6. If the caller
    // left the slot at 0, composerImpl.B(text) picks 4 (true) or 2 (false). Otherwise the caller's
    // bits are kept. Example: changed = 0, default = 0 and B returning false give 2.
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    // The modifier slot is bits 4–6 (mask 112) and is filled the same way one slot higher: 48 when
    // defaulted, otherwise 32 or 16 from composerImpl.B(modifier) when the caller left it at 0.
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    var actualModifier = modifier
    // Mask 91 keeps bit 0 plus the low and high bit of the text and modifier slots. The value 18
    // means both low bits are set and both high bits and bit 0 are clear. Example: text slot 2
    // plus modifier slot 16 give 18, so if composerImpl.h() is also true the body is skipped. A
    // slot of 4 or 32 always forces the body to run.
    if ((paramsSpWhCs and 91) != 18 || !composerImpl.h()) {
        // The fallback is applied only in the non-skip branch. A skipped call leaves
        // actualModifier as the raw argument, and the lambda below passes that back together with
        // the unchanged default mask.
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }

        // The text and modifier slots keep their positions in the forwarded flags, because both
        // are the first two arguments of TextKt.c. The rest of that value and the last two
        // arguments are fixed for this style.
        TextKt.c(
            text, actualModifier, CloudPalette.tvTitle, n_2.v(16),
            null, p0.g_2.f, null, 0L,
            null, r0.b_2(5), n_2.v(20),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0x30d80 or (paramsSpWhCs and 112),
            6,
            63952
        )
    } else {
        // In the skipped case TextKt is not called at all; only composerImpl.v() runs.
        composerImpl.v()
    }
    // composerImpl.O() may return null, and then the function ends with nothing registered.
    // Otherwise d gets a lambda that re-enters with the resolved modifier, the same default mask
    // and changed with bit 0 set.
    val updateScope = composerImpl.O()
    val result = updateScope ?: return
    result.d = { scopeComposer: g_2, _: Int ->
        TextAgreementTVTitle(text, actualModifier, scopeComposer, changed or 1, default)
    }
}

/**
 * Same flow as TextAgreementTVTitle, styled with CloudPalette.description, n_2.v(14) over
 * n_2.v(17), p0.g_2.f, letter spacing n_2.u(0.15) and r0.b_2(3).
 */
fun TextActionSimple(text: String, modifier: d_2?, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(-1649488511)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    var actualModifier = modifier
    // Same 91/18 test as TextAgreementTVTitle: the body is skipped only when the text and modifier
    // slots each hold just their low bit, bit 0 is clear and composerImpl.h() is true.
    if ((paramsSpWhCs and 91) != 18 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }

        TextKt.c(
            text, actualModifier, CloudPalette.description, n_2.v(14),
            null, p0.g_2.f, null, n_2.u(0.15),
            null, r0.b_2(3), n_2.v(17),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0xc30d80 or (paramsSpWhCs and 112),
            6,
            63824
        )
    } else {
        composerImpl.v()
    }
    val updateScope = composerImpl.O()
    val result = updateScope ?: return
    result.d = { scopeComposer: g_2, _: Int ->
        TextActionSimple(text, actualModifier, scopeComposer, changed or 1, default)
    }
}

/**
 * Text, modifier, color and textAlign come from the caller, with `default` bits 0–3 in that order.
 * Color falls back to CloudPalette.tvTitle and textAlign to 5. Size and line height are fixed at
 * n_2.v(29) and n_2.v(34).
 */
fun TextFragmentTVTitle(
    text: String, modifier: d_2?, color: Long,
    textAlign: Int, composer: g_2, changed: Int, default: Int
) {
    val composerImpl = composer.g(-898621652)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    // The color slot is bits 7–9 (mask 896): 384 when defaulted, otherwise 256 or 128 from
    // composerImpl.e(color) when the caller left the slot at 0.
    val colorDefault = default and 4
    if (colorDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 384
    } else if ((changed and 896) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.e(color)) 256 else 128)
    }

    val textAlignDefault = default and 8
    // The textAlign slot is bits 10–12 (mask 7168), but a defaulted textAlign is not marked 3072.
    // It gets 1024, the same as when composerImpl.d(textAlign) is false, and the slot is cleared
    // again below once 5 is chosen.
    if ((changed and 7168) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (textAlignDefault == 0 && composerImpl.d(textAlign)) 2048 else 1024)
    }

    var actualModifier = modifier
    var actualColor = color
    var actualAlign = textAlign
    // Mask 5851 covers bit 0 and the low and high bit of all four slots, and 1170 (2 + 16 + 128 +
    // 1024) is each slot at its low bit only. Example: text 2, modifier 16, color 128 and
    // textAlign 1024 sum to 1170, so with composerImpl.h() true the call is skipped.
    if ((paramsSpWhCs and 5851) != 1170 || !composerImpl.h()) {
        // composerImpl.h0() and composerImpl.M() bracket the default handling, and both branches
        // of the if below run between them.
        composerImpl.h0()

        // Bit 0 of changed is set by the re-entry lambda at the end. When it is set and
        // composerImpl.T() returns false, no fallback is substituted and the values passed in are
        // used as they are. Only the textAlign slot is cleared if its default bit is set, as in
        // the other branch.
        if ((changed and 1) != 0 && !composerImpl.T()) {
            composerImpl.v()
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 7168.inv()
            }
        } else {
            // On the other path each parameter whose default bit is set is replaced: d_2.a_2.a for
            // modifier, CloudPalette.tvTitle for color and 5 for textAlign.
            if (modifierDefault != 0) {
                actualModifier = d_2.a_2.a
            }
            if (colorDefault != 0) {
                actualColor = CloudPalette.tvTitle
            }
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 7168.inv()
                actualAlign = 5
            }
        }

        composerImpl.M()

        // The text, modifier and color slots keep their positions as TextKt.c's first three
        // arguments. The textAlign slot moves left 18, from bits 10–12 to bits 28–30. Example: a
        // slot of 2048 becomes 2048 shl 18 = 0x20000000. A cleared default slot forwards 0.
        TextKt.c(
            text, actualModifier, actualColor, n_2.v(29),
            null, p0.g_2.f, null, 0L,
            null, r0.b_2(actualAlign), n_2.v(34),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0x30c00 or (paramsSpWhCs and 112) or (paramsSpWhCs and 896) or ((paramsSpWhCs shl 18) and 0x70000000),
            6,
            63952
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O()
    val result = updateScope ?: return
    // Re-entry passes the resolved color and textAlign, so the original arguments are gone on that
    // call. With bit 0 set and composerImpl.T() false, those resolved values are used unchanged.
    result.d = { scopeComposer: g_2, _: Int ->
        TextFragmentTVTitle(text, actualModifier, actualColor, actualAlign, scopeComposer, changed or 1, default)
    }
}

/**
 * a_2 overload of TextFragmentTVTitle with the same slots, defaults and styling. It has its own
 * key and passes the text to TextKt.b, which takes one more trailing null than TextKt.c.
 */
fun TextFragmentTVTitle(
    text: a_2, modifier: d_2?, color: Long,
    textAlign: Int, composer: g_2, changed: Int, default: Int
) {
    val composerImpl = composer.g(-1567774770)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    val colorDefault = default and 4
    if (colorDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 384
    } else if ((changed and 896) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.e(color)) 256 else 128)
    }

    val textAlignDefault = default and 8
    if ((changed and 7168) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (textAlignDefault == 0 && composerImpl.d(textAlign)) 2048 else 1024)
    }

    var actualModifier = modifier
    var actualColor = color
    var actualAlign = textAlign
    if ((paramsSpWhCs and 5851) != 1170 || !composerImpl.h()) {
        composerImpl.h0()

        if ((changed and 1) != 0 && !composerImpl.T()) {
            composerImpl.v()
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 7168.inv()
            }
        } else {
            if (modifierDefault != 0) {
                actualModifier = d_2.a_2.a
            }
            if (colorDefault != 0) {
                actualColor = CloudPalette.tvTitle
            }
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 7168.inv()
                actualAlign = 5
            }
        }

        composerImpl.M()

        // The flags expression matches the String overload exactly; only the extra null argument
        // and the last number differ.
        TextKt.b(
            text, actualModifier, actualColor, n_2.v(29),
            null, p0.g_2.f, null, 0L,
            null, r0.b_2(actualAlign), n_2.v(34),
            0, false, 0, null, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0x30c00 or (paramsSpWhCs and 112) or (paramsSpWhCs and 896) or ((paramsSpWhCs shl 18) and 0x70000000),
            6,
            129488
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O()
    val result = updateScope ?: return
    result.d = { scopeComposer: g_2, _: Int ->
        TextFragmentTVTitle(text, actualModifier, actualColor, actualAlign, scopeComposer, changed or 1, default)
    }
}

/**
 * Only text and modifier come from the caller. Font size and line height are passed as 0L and
 * weight as null, unlike the fixed sizes in the other styles. Color is CloudPalette.description
 * and alignment r0.b_2(3).
 */
fun TextTVDescription(
    text: a_2,
    modifier: d_2?,
    composer: g_2,
    changed: Int,
    default: Int
) {
    val composerImpl = composer.g(1822348311)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    var actualModifier = modifier
    // Same 91/18 test: text and modifier slots each at their low bit only, bit 0 clear, and
    // composerImpl.h() true.
    if ((paramsSpWhCs and 91) != 18 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }
        // Only the text and modifier slots are forwarded, with 384 added. The second flag argument
        // is 0 here, where most calls in this group pass 6.
        TextKt.b(
            text, actualModifier, CloudPalette.description, 0L,
            null, null, null, 0L,
            null, r0.b_2(3), 0L,
            0, false, 0, null, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 384 or (paramsSpWhCs and 112),
            0,
            130552
        )
    } else {
        composerImpl.v()
    }

    // The elvis return leaves the function with nothing registered when composerImpl.O() returns
    // null.
    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextTVDescription(
            text,
            actualModifier,
            scopeComposer,
            changed or 1,
            default
        )
    }
}

/**
 * Text, modifier and textAlign come from the caller (`default` bits 0–2), and textAlign falls back
 * to 5. Style: CloudPalette.tvTitle, n_2.v(17) over n_2.v(21), p0.g_2.f.
 */
fun TextTVSection(
    text: a_2,
    modifier: d_2?,
    textAlign: Int,
    composer: g_2,
    changed: Int,
    default: Int
) {
    val composerImpl = composer.g(-1444511014)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }
    val textAlignDefault = default and 4
    // The textAlign slot here is bits 7–9 (mask 896). A defaulted textAlign gets 128, then the
    // slot is cleared below once 5 is chosen.
    if ((changed and 896) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (textAlignDefault == 0 && composerImpl.d(textAlign)) 256 else 128)
    }

    var actualModifier = modifier
    var actualAlign = textAlign
    // Mask 731 is bit 0 plus the low and high bits of three slots, and 146 = 2 + 16 + 128.
    // Example: text slot 4 (composerImpl.B(text) true) gives 4 + 16 + 128 = 148, and 148 and 731 =
    // 144, not 146. So the body runs even if composerImpl.h() is true.
    if ((paramsSpWhCs and 731) != 146 || !composerImpl.h()) {
        composerImpl.h0()

        // On re-entry (bit 0 set) with composerImpl.T() false, the resolved modifier and textAlign
        // passed back in are kept.
        if ((changed and 1) != 0 && !composerImpl.T()) {
            composerImpl.v()
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 896.inv()
            }
        } else {
            if (modifierDefault != 0) {
                actualModifier = d_2.a_2.a
            }
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 896.inv()
                actualAlign = 5
            }
        }
        composerImpl.M()

        // The textAlign slot moves from bits 7–9 to bits 28–30 by shl 21. That is the same target
        // TextFragmentTVTitle uses from bits 10–12, so textAlign always arrives in bits 28–30.
        TextKt.b(
            text, actualModifier, CloudPalette.tvTitle, n_2.v(17),
            null, p0.g_2.f, null, 0L,
            null, r0.b_2(actualAlign), n_2.v(21),
            0, false, 0, null, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0x30d80 or (paramsSpWhCs and 112) or ((paramsSpWhCs shl 21) and 0x70000000),
            6,
            129488
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextTVSection(
            text,
            actualModifier,
            actualAlign,
            scopeComposer,
            changed or 1,
            default
        )
    }
}

/**
 * String overload of TextTVSection with the same defaults, styling and slot handling, its own key,
 * and TextKt.c as the target.
 */
fun TextTVSection(
    text: String,
    modifier: d_2?,
    textAlign: Int,
    composer: g_2,
    changed: Int,
    default: Int
) {
    val composerImpl = composer.g(2131116306)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }
    val textAlignDefault = default and 4
    if ((changed and 896) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (textAlignDefault == 0 && composerImpl.d(textAlign)) 256 else 128)
    }

    var actualModifier = modifier
    var actualAlign = textAlign
    if ((paramsSpWhCs and 731) != 146 || !composerImpl.h()) {
        composerImpl.h0()

        if ((changed and 1) != 0 && !composerImpl.T()) {
            composerImpl.v()
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 896.inv()
            }
        } else {
            if (modifierDefault != 0) {
                actualModifier = d_2.a_2.a
            }
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 896.inv()
                actualAlign = 5
            }
        }
        composerImpl.M()

        // The flags are identical to the a_2 overload, including the shl 21 move of textAlign to
        // bits 28–30.
        TextKt.c(
            text, actualModifier, CloudPalette.tvTitle, n_2.v(17),
            null, p0.g_2.f, null, 0L,
            null, r0.b_2(actualAlign), n_2.v(21),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0x30d80 or (paramsSpWhCs and 112) or ((paramsSpWhCs shl 21) and 0x70000000),
            6,
            63952
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextTVSection(
            text,
            actualModifier,
            actualAlign,
            scopeComposer,
            changed or 1,
            default
        )
    }
}

/**
 * Parameters are declared in a different order (changed, default, color, composer, modifier,
 * text). The slots and default bits still follow text, modifier, color: bit 1 replaces modifier
 * with d_2.a_2.a and bit 2 replaces color with CloudPalette.tvTitle.
 */
fun TextTVSectionTitle(
    changed: Int,
    default: Int,
    color: Long,
    composer: g_2,
    modifier: d_2?,
    text: String
) {
    val composerImpl = composer.g(1555506245)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }
    val colorDefault = default and 4
    if (colorDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 384
    } else if ((changed and 896) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.e(color)) 256 else 128)
    }

    var actualModifier = modifier
    var actualColor = color
    // There is no composerImpl.h0()/T() step here. Whenever the body runs, each fallback is
    // applied if its bit is set, including on re-entry.
    if ((paramsSpWhCs and 731) != 146 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }
        if (colorDefault != 0) {
            actualColor = CloudPalette.tvTitle
        }
        // The text, modifier and color slots go through in place, since they are TextKt.c's first
        // three arguments. Sizes are n_2.v(22) over n_2.v(26).
        TextKt.c(
            text, actualModifier, actualColor, n_2.v(22),
            null, p0.g_2.f, null, 0L,
            null, r0.b_2(5), n_2.v(26),
            0, false, 0, null, null,
            composerImpl,
            0x30c00 or (paramsSpWhCs and 14) or (paramsSpWhCs and 112) or (paramsSpWhCs and 896),
            6,
            63952
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    // The re-entry call follows this function's declared order and passes the resolved color and
    // modifier.
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextTVSectionTitle(
            changed or 1,
            default,
            actualColor,
            scopeComposer,
            actualModifier,
            text
        )
    }
}

/**
 * Same handling as the a_2 TextTVSection, but at n_2.v(29) over n_2.v(34), the sizes
 * TextFragmentTVTitle uses, and with its own key.
 */
fun TextTVSectionPlans(text: a_2, modifier: d_2?, textAlign: Int, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(-1623703200)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }
    val textAlignDefault = default and 4
    if ((changed and 896) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (textAlignDefault == 0 && composerImpl.d(textAlign)) 256 else 128)
    }

    var actualModifier = modifier
    var actualAlign = textAlign
    if ((paramsSpWhCs and 731) != 146 || !composerImpl.h()) {
        composerImpl.h0()

        if ((changed and 1) != 0 && !composerImpl.T()) {
            composerImpl.v()
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 896.inv()
            }
        } else {
            if (modifierDefault != 0) {
                actualModifier = d_2.a_2.a
            }
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 896.inv()
                actualAlign = 5
            }
        }
        composerImpl.M()

        // The textAlign slot again moves from bits 7–9 to bits 28–30 by shl 21. Example: slot 256
        // becomes 256 shl 21 = 0x20000000.
        TextKt.b(
            text, actualModifier, CloudPalette.tvTitle, n_2.v(29),
            null, p0.g_2.f, null, 0L,
            null, r0.b_2(actualAlign), n_2.v(34),
            0, false, 0, null, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0x30d80 or (paramsSpWhCs and 112) or ((paramsSpWhCs shl 21) and 0x70000000),
            6,
            129488
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextTVSectionPlans(
            text,
            actualModifier,
            actualAlign,
            scopeComposer,
            changed or 1,
            default
        )
    }
}

/**
 * Same defaults and slot handling as the String TextTVSection, but colored
 * CloudPalette.description, with TextKt.c as the target.
 */
fun TextTVSubtitle(text: String, modifier: d_2?, textAlign: Int, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(423640735)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }
    val textAlignDefault = default and 4
    if ((changed and 896) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (textAlignDefault == 0 && composerImpl.d(textAlign)) 256 else 128)
    }

    var actualModifier = modifier
    var actualAlign = textAlign
    if ((paramsSpWhCs and 731) != 146 || !composerImpl.h()) {
        composerImpl.h0()

        // Bit 0 comes from the re-entry lambda. With composerImpl.T() false, the resolved
        // actualAlign passed back is kept, and only the slot is cleared when its default bit is
        // set.
        if ((changed and 1) != 0 && !composerImpl.T()) {
            composerImpl.v()
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 896.inv()
            }
        } else {
            if (modifierDefault != 0) {
                actualModifier = d_2.a_2.a
            }
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 896.inv()
                actualAlign = 5
            }
        }
        composerImpl.M()

        TextKt.c(
            text, actualModifier, CloudPalette.description, n_2.v(17),
            null, p0.g_2.f, null, 0L,
            null, r0.b_2(actualAlign), n_2.v(21),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0x30d80 or (paramsSpWhCs and 112) or ((paramsSpWhCs shl 21) and 0x70000000),
            6,
            63952
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextTVSubtitle(
            text,
            actualModifier,
            actualAlign,
            scopeComposer,
            changed or 1,
            default
        )
    }
}

/**
 * The modifier goes through SizeKt.i before reaching TextKt.c, so only the text slot is forwarded
 * in the flags. Style: CloudPalette.white, n_2.v(16) over n_2.v(24), p0.g_2.e, n_2.u(0.15),
 * r0.b_2(5).
 */
fun TextLauncherTitle(text: String, modifier: d_2?, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(1540258299)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    var actualModifier = modifier
    // Same 91/18 skip test. The modifier slot is still computed and checked here, even though it
    // is not forwarded.
    if ((paramsSpWhCs and 91) != 18 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }

        TextKt.c(
            text, SizeKt.i(actualModifier), CloudPalette.white, n_2.v(16),
            null, p0.g_2.e, null, n_2.u(0.15),
            null, r0.b_2(5), n_2.v(24),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0xc30d80,
            6,
            63824
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    // The lambda passes actualModifier, not the SizeKt.i result, so the wrapping is applied again
    // on each call that runs the body.
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextLauncherTitle(
            text,
            actualModifier, scopeComposer, changed or 1, default
        )
    }
}

/**
 * Letter spacing is the third caller-set value (default bit 2, slot mask 896), with fallback
 * n_2.u(0.4). The declared order is changed, default, letterSpacing, composer, modifier, text, but
 * the slots still run text, modifier, letterSpacing.
 */
fun TextDescriptionSpaced(
    changed: Int,
    default: Int,
    letterSpacing: Long,
    composer: g_2,
    modifier: d_2?,
    text: String
) {
    val composerImpl = composer.g(-2053825208)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }
    // letterSpacing is checked with composerImpl.e, like the Long color parameters of the other
    // styles: 256 if true, 128 if false, 384 when defaulted.
    val letterSpacingDefault = default and 4
    if (letterSpacingDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 384
    } else if ((changed and 896) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.e(letterSpacing)) 256 else 128)
    }

    var actualModifier = modifier
    var actualLetterSpacing = letterSpacing
    if ((paramsSpWhCs and 731) != 146 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }
        if (letterSpacingDefault != 0) {
            actualLetterSpacing = n_2.u(0.4)
        }
        // letterSpacing is TextKt.c's eighth argument, so its slot moves from bits 7–9 to bits
        // 22–24 by shl 15 (mask 0x1c00000). Example: slot 256 becomes 256 shl 15 = 0x800000.
        TextKt.c(
            text, actualModifier, CloudPalette.description, n_2.v(12),
            null, p0.g_2.f, null, actualLetterSpacing,
            null, r0.b_2(3), n_2.v(14),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0x30d80 or (paramsSpWhCs and 112) or ((paramsSpWhCs shl 15) and 0x1c00000),
            6,
            63824
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextDescriptionSpaced(changed or 1, default, actualLetterSpacing, scopeComposer, actualModifier, text)
    }
}

/**
 * Fixed style in CloudPalette.descriptionLink at n_2.v(12) over n_2.v(14), p0.g_2.f, spacing
 * n_2.u(0.4). The alignment argument is null, so no r0.b_2 value is passed.
 */
fun TextDescriptionLinkSpaced(text: String, modifier: d_2?, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(8683063)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    var actualModifier = modifier
    // Same 91/18 skip test as the other two-parameter styles.
    if ((paramsSpWhCs and 91) != 18 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }

        TextKt.c(
            text, actualModifier, CloudPalette.descriptionLink, n_2.v(12),
            null, p0.g_2.f, null, n_2.u(0.4),
            null, null, n_2.v(14),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0xc30d80 or (paramsSpWhCs and 112),
            6,
            64336
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextDescriptionLinkSpaced(
            text,
            actualModifier, scopeComposer, changed or 1, default
        )
    }
}

/**
 * Here `default` bit 1 and the bits 4–6 slot belong to color, and bit 2 and the bits 7–9 slot to
 * modifier, the reverse of the other styles. Color falls back to CloudPalette.white.
 */
fun TextQualityPing(changed: Int, default: Int, color: Long, composer: g_2, modifier: d_2?, text: String) {
    val composerImpl = composer.g(1101784637)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed

    if ((default and 2) != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        // The color slot is filled from composerImpl.e(color): 32 if true, 16 if false, 48 when
        // defaulted.
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.e(color)) 32 else 16)
    }

    val modifierDefault = default and 4
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 384
    } else if ((changed and 896) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 256 else 128)
    }

    var actualModifier = modifier
    var actualColor = color
    if ((paramsSpWhCs and 731) != 146 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }
        if ((default and 2) != 0) {
            actualColor = CloudPalette.white
        }
        // Slots are swapped into TextKt.c's order (modifier second, color third). Modifier moves
        // down by shr 3 from bits 7–9 to 4–6, and color moves up by shl 3 from bits 4–6 to 7–9.
        // Example: modifier slot 256 becomes 32 and color slot 16 becomes 128.
        TextKt.c(
            text, actualModifier, actualColor, n_2.v(20),
            null, p0.g_2.h, null, n_2.u(0.4),
            null, r0.b_2(5), n_2.v(24),
            0, false, 0, null, null,
            composerImpl,
            0xc30c00 or (paramsSpWhCs and 14) or ((paramsSpWhCs shr 3) and 112) or ((paramsSpWhCs shl 3) and 896),
            6,
            63824
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    // The lambda passes the original color, not actualColor. With default bit 1 still set, a
    // non-skipped re-entry replaces it again with CloudPalette.white.
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextQualityPing(changed or 1, default, color, scopeComposer, actualModifier, text)
    }
}

/**
 * Like TextDescriptionSpaced, letter spacing comes from the caller, but with fallback n_2.u(0.1).
 * The modifier goes through SizeKt.i, so only the text and letterSpacing slots are forwarded.
 */
fun TextDialogTitle(
    changed: Int,
    default: Int,
    letterSpacing: Long,
    composer: g_2,
    modifier: d_2?,
    text: String
) {
    val composerImpl = composer.g(-1630503278)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }
    val letterSpacingDefault = default and 4
    if (letterSpacingDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 384
    } else if ((changed and 896) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.e(letterSpacing)) 256 else 128)
    }

    var actualModifier = modifier
    var actualLetterSpacing = letterSpacing
    // The skip test covers text, modifier and letterSpacing (mask 731, target 146), even though
    // the modifier slot is dropped from the forwarded flags.
    if ((paramsSpWhCs and 731) != 146 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }
        if (letterSpacingDefault != 0) {
            actualLetterSpacing = n_2.u(0.1)
        }
        // The letterSpacing slot moves from bits 7–9 to 22–24 by shl 15, exactly as in
        // TextDescriptionSpaced.
        TextKt.c(
            text, SizeKt.i(actualModifier), CloudPalette.white, n_2.v(16),
            null, p0.g_2.f, null, actualLetterSpacing,
            null, r0.b_2(5), n_2.v(24),
            0, false, 0, null, null,
            composerImpl,
            0x30d80 or (paramsSpWhCs and 14) or ((paramsSpWhCs shl 15) and 0x1c00000),
            6,
            63824
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextDialogTitle(
            changed or 1,
            default,
            actualLetterSpacing,
            scopeComposer,
            actualModifier,
            text
        )
    }
}

/**
 * The most general style, with nine caller-set values. `default` bits 0–8 follow text, modifier,
 * fontSize, lineHeight, fontWeight, textAlign, color, letterSpacing, isDisabled. Fallbacks:
 * d_2.a_2.a, n_2.v(14), n_2.v(17), p0.g_2.e, 5, CloudPalette.white, n_2.v(0), false.
 */
fun TextSimple(
    text: a_2, modifier: d_2?, fontSize: Long,
    lineHeight: Long,
    fontWeight: p0.g_2?, textAlign: Int, color: Long,
    letterSpacing: Long, isDisabled: Boolean,
    composer: g_2, changed: Int, default: Int
) {
    val composerImpl = composer.g(-1427683572)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    // Slots continue every three bits: fontSize 7–9, lineHeight 10–12, fontWeight 13–15, textAlign
    // 16–18, color 19–21, letterSpacing 22–24, isDisabled 25–27. A defaulted slot gets its two low
    // bits, for example 384 for fontSize or 100663296 for isDisabled.
    val fontSizeDefault = default and 4
    if (fontSizeDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 384
    } else if ((changed and 896) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.e(fontSize)) 256 else 128)
    }

    val lineHeightDefault = default and 8
    if (lineHeightDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 3072
    } else if ((changed and 7168) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.e(lineHeight)) 2048 else 1024)
    }

    val fontWeightDefault = default and 0x10
    if (fontWeightDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 24576
    } else if ((57344 and changed) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(fontWeight)) 16384 else 8192)
    }

    val textAlignDefault = default and 0x20
    // As in the smaller styles, a defaulted textAlign is marked 65536 rather than 196608, and the
    // slot (mask 458752) is cleared once 5 is chosen.
    if ((changed and 458752) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (textAlignDefault == 0 && composerImpl.d(textAlign)) 131072 else 65536)
    }

    val colorDefault = default and 0x40
    if (colorDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 1572864
    } else if ((3670016 and changed) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.e(color)) 1048576 else 524288)
    }

    val letterSpacingDefault = default and 0x80
    if (letterSpacingDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 12582912
    } else if ((29360128 and changed) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.e(letterSpacing)) 8388608 else 4194304)
    }

    val isDisabledDefault = default and 0x100
    if (isDisabledDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 100663296
    } else if ((changed and 234881024) == 0) {
        // isDisabled is checked with composerImpl.E: true gives 67108864 (bit 26), false gives
        // 33554432 (bit 25).
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.E(isDisabled)) 67108864 else 33554432)
    }

    var actualModifier = modifier
    var actualFontSize = fontSize
    var actualLineHeight = lineHeight
    var actualFontWeight = fontWeight
    var actualTextAlign = textAlign
    var actualColor = color
    var actualLetterSpacing = letterSpacing
    var actualIsDisabled = isDisabled
    // The test is written the other way round from the smaller styles but means the same. Mask
    // 0xb6db6db takes bit 0 and the low and high bits of all nine slots, and 38347922 (0x2492492)
    // is each slot at its low bit only. Only that exact pattern with composerImpl.h() true skips.
    if ((paramsSpWhCs and 0xb6db6db) == 38347922 && composerImpl.h()) {
        composerImpl.v()
    } else {
        composerImpl.h0()

        if ((changed and 1) != 0 && !composerImpl.T()) {
            composerImpl.v()
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 458752.inv()
            }
        } else {
            // Each fallback is chosen with an if expression. isDisabled uses the inverse test: the
            // argument is kept when its bit is 0, otherwise it becomes false.
            actualModifier = if (modifierDefault != 0) d_2.a_2.a else modifier
            actualFontSize = if (fontSizeDefault != 0) n_2.v(14) else fontSize
            actualLineHeight = if (lineHeightDefault != 0) n_2.v(17) else lineHeight
            actualFontWeight = if (fontWeightDefault != 0) p0.g_2.e else fontWeight
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 458752.inv()
                actualTextAlign = 5
            }
            actualColor = if (colorDefault != 0) CloudPalette.white else color
            actualLetterSpacing = if (letterSpacingDefault != 0) n_2.v(0) else letterSpacing
            actualIsDisabled = if (isDisabledDefault == 0) isDisabled else false
        }
        composerImpl.M()
        // A disabled text ignores the given color.
        val effectColor = if (actualIsDisabled) y0_2.c else actualColor
        val alignment = r0.b_2(actualTextAlign)
        // shiftedFlags moves each slot up by 3. fontSize (bits 7–9) lands in 10–12 (mask 0x1c00)
        // and fontWeight (13–15) in 16–18 (mask 0x70000), matching their argument positions.
        // letterSpacing stays in 22–24, and textAlign moves by shl 12 from 16–18 to 28–30.
        val shiftedFlags = paramsSpWhCs shl 3
        // The color slot is not forwarded, because the value passed can be y0_2.c instead of
        // actualColor. The second flag argument carries the lineHeight slot, moved from bits 10–12
        // down to 1–3 by shr 9. Example: slot 2048 gives 2048 shr 9 = 4.
        TextKt.b(
            text, actualModifier, effectColor, actualFontSize,
            null, actualFontWeight, null, actualLetterSpacing,
            null, alignment, actualLineHeight,
            0, false, 0, null, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or (paramsSpWhCs and 112) or (shiftedFlags and 0x1c00) or (shiftedFlags and 0x70000) or (paramsSpWhCs and 0x1c00000) or ((paramsSpWhCs shl 12) and 0x70000000),
            (paramsSpWhCs shr 9) and 14,
            129360
        )
    }

    val updateScope = composerImpl.O() ?: return
    // Re-entry passes actualIsDisabled and the other resolved values, not the original arguments,
    // together with the unchanged default mask.
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextSimple(
            text, actualModifier, actualFontSize, actualLineHeight, actualFontWeight, actualTextAlign, actualColor,
            actualLetterSpacing, actualIsDisabled, scopeComposer, changed or 1, default
        )
    }
}

/**
 * Fixed style: CloudPalette.link, n_2.v(33) over n_2.v(39), p0.g_2.h, n_2.u(0.4), r0.b_2(5).
 * paramsSpWhCs stays a val, and the modifier bits go into a copy, paramsSpWhCs2, which is what the
 * rest of the function reads.
 */
fun TextTVAuthCode(text: String, modifier: d_2?, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(-2045269648)
    val paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    var paramsSpWhCs2 = paramsSpWhCs
    if (modifierDefault != 0) {
        paramsSpWhCs2 = paramsSpWhCs2 or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs2 = paramsSpWhCs2 or (if (composerImpl.B(modifier)) 32 else 16)
    }

    var actualModifier = modifier
    // The skip test reads paramsSpWhCs2, which holds both the text and modifier slots.
    // paramsSpWhCs alone lacks the modifier bits.
    if ((paramsSpWhCs2 and 91) != 18 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }

        TextKt.c(
            text, actualModifier, CloudPalette.link, n_2.v(33),
            null, p0.g_2.h, null, n_2.u(0.4),
            null, r0.b_2(5), n_2.v(39),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs2 and 14) or 0xc30d80 or (paramsSpWhCs2 and 112),
            6,
            63824
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextTVAuthCode(text, actualModifier, scopeComposer, changed or 1, default)
    }
}

/**
 * Smallest fixed style: CloudPalette.description at n_2.v(10) over n_2.v(12), p0.g_2.e, spacing
 * n_2.v(0), and a null alignment argument.
 */
fun TextTinyDescription(text: String, modifier: d_2?, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(-1649138433)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    var actualModifier = modifier
    if ((paramsSpWhCs and 91) != 18 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }

        TextKt.c(
            text, actualModifier, CloudPalette.description, n_2.v(10),
            null, p0.g_2.e, null, n_2.v(0),
            null, null, n_2.v(12),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0xc30d80 or (paramsSpWhCs and 112),
            6,
            64336
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextTinyDescription(text, actualModifier, scopeComposer, changed or 1, default)
    }
}

/**
 * The modifier is wrapped with SizeKt.i, so only the text slot is forwarded. Style:
 * CloudPalette.white at n_2.v(20) over n_2.v(24), p0.g_2.f, spacing n_2.u(0.4), r0.b_2(5).
 */
fun TextCardTitle(text: String, modifier: d_2?, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(814769931)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    var actualModifier = modifier
    if ((paramsSpWhCs and 91) != 18 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }

        TextKt.c(
            text, SizeKt.i(actualModifier), CloudPalette.white, n_2.v(20),
            null, p0.g_2.f, null, n_2.u(0.4),
            null, r0.b_2(5), n_2.v(24),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0xc30d80,
            6,
            63824
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextCardTitle(text, actualModifier, scopeComposer, changed or 1, default)
    }
}

/**
 * White text at n_2.v(12) over n_2.v(14), p0.g_2.f, spacing n_2.u(0.15), with a null alignment.
 * The text and modifier slots are forwarded in place.
 */
fun TextCheckbox(text: String, modifier: d_2?, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(-746449476)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    var actualModifier = modifier
    if ((paramsSpWhCs and 91) != 18 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }

        TextKt.c(
            text, actualModifier, CloudPalette.white, n_2.v(12),
            null, p0.g_2.f, null, n_2.u(0.15),
            null, null, n_2.v(14),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0xc30d80 or (paramsSpWhCs and 112),
            6,
            64336
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextCheckbox(text, actualModifier, scopeComposer, changed or 1, default)
    }
}

/**
 * The modifier is wrapped with SizeKt.i. Style: CloudPalette.description at n_2.v(14) over
 * n_2.v(20), p0.g_2.e, spacing n_2.u(0.25), r0.b_2(5).
 */
fun TextDialogDesc(text: String, modifier: d_2?, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(1089706034)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    var actualModifier = modifier
    if ((paramsSpWhCs and 91) != 18 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }

        TextKt.c(
            text, SizeKt.i(actualModifier), CloudPalette.description, n_2.v(14),
            null, p0.g_2.e, null, n_2.u(0.25),
            null, r0.b_2(5), n_2.v(20),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0xc30d80,
            6,
            63824
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextDialogDesc(text, actualModifier, scopeComposer, changed or 1, default)
    }
}

/**
 * Same type values as TextDialogDesc, but in CloudPalette.white with an unwrapped modifier.
 * textAlign comes from the caller (default bit 2, fallback 5, slot bits 7–9).
 */
fun TextDialogDescWhite(text: String, modifier: d_2?, textAlign: Int, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(-180896737)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }
    val textAlignDefault = default and 4
    if ((changed and 896) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (textAlignDefault == 0 && composerImpl.d(textAlign)) 256 else 128)
    }

    var actualModifier = modifier
    var actualAlign = textAlign
    if ((paramsSpWhCs and 731) != 146 || !composerImpl.h()) {
        composerImpl.h0()

        // On re-entry with composerImpl.T() false, the resolved actualAlign passed back in is
        // used, and the slot is cleared only if its default bit is set.
        if ((changed and 1) != 0 && !composerImpl.T()) {
            composerImpl.v()
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 896.inv()
            }
        } else {
            if (modifierDefault != 0) {
                actualModifier = d_2.a_2.a
            }
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 896.inv()
                actualAlign = 5
            }
        }
        composerImpl.M()

        // The textAlign slot moves left 21, from bits 7–9 to bits 28–30, as in TextTVSection.
        TextKt.c(
            text, actualModifier, CloudPalette.white, n_2.v(14),
            null, p0.g_2.e, null, n_2.u(0.25),
            null, r0.b_2(actualAlign), n_2.v(20),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0xc30d80 or (paramsSpWhCs and 112) or ((paramsSpWhCs shl 21) and 0x70000000),
            6,
            63824
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextDialogDescWhite(text, actualModifier, actualAlign, scopeComposer, changed or 1, default)
    }
}

/**
 * Link-colored text at n_2.v(14) over n_2.v(20) whose modifier goes through SizeKt.i. Unlike the
 * other styles it passes 2, false, 2 and a style object in place of 0, false, 0 and null, with its
 * own second flag argument, 199734.
 */
fun TextDialogLink(text: String, modifier: d_2?, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(1310893339)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    var actualModifier = modifier
    if ((paramsSpWhCs and 91) != 18 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }

        // A new linkStyle object is built on every call that runs the body and is not kept between
        // calls. All its arguments are zero or null except r0.c_2.c.
        val linkStyle = androidx.compose.ui.text.n_2(0L, 0L, null, null, null, 0L, r0.c_2.c, null, 0L, 258047)
        TextKt.c(
            text, SizeKt.i(actualModifier), CloudPalette.link, n_2.v(14),
            null, p0.g_2.e, null, n_2.u(0.25),
            null, r0.b_2(5), n_2.v(20),
            2, false, 2, null, linkStyle,
            composerImpl,
            (paramsSpWhCs and 14) or 0xc30d80,
            199734,
            20816
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextDialogLink(text, actualModifier, scopeComposer, changed or 1, default)
    }
}

/**
 * CloudPalette.link at n_2.v(17) over n_2.v(21), p0.g_2.f, spacing 0L, r0.b_2(5). The text and
 * modifier slots are forwarded in place.
 */
fun TextDialogLinkTV(text: String, modifier: d_2?, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(9861981)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    var actualModifier = modifier
    if ((paramsSpWhCs and 91) != 18 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }

        TextKt.c(
            text, actualModifier, CloudPalette.link, n_2.v(17),
            null, p0.g_2.f, null, 0L,
            null, r0.b_2(5), n_2.v(21),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0x30d80 or (paramsSpWhCs and 112),
            6,
            63952
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextDialogLinkTV(text, actualModifier, scopeComposer, changed or 1, default)
    }
}

/**
 * CloudPalette.discount at n_2.v(12) over n_2.v(19), weight p0.g_2.b, spacing n_2.u(0.05),
 * alignment r0.b_2(3). The text and modifier slots are forwarded in place.
 */
fun TextDiscount(text: String, modifier: d_2?, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(-1565028294)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    var actualModifier = modifier
    if ((paramsSpWhCs and 91) != 18 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }

        TextKt.c(
            text, actualModifier, CloudPalette.discount, n_2.v(12),
            null, p0.g_2.b, null, n_2.u(0.05),
            null, r0.b_2(3), n_2.v(19),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0xc30d80 or (paramsSpWhCs and 112),
            6,
            63824
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextDiscount(text, actualModifier, scopeComposer, changed or 1, default)
    }
}

/**
 * White title at n_2.v(24) over n_2.v(32), p0.g_2.e, spacing n_2.u(0.4), r0.b_2(5). The modifier
 * goes through SizeKt.i, so only the text slot is forwarded.
 */
fun TextModalDialogTitle(text: String, modifier: d_2?, composer: g_2, changed: Int, default: Int) {
    val composerImpl = composer.g(42868732)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    var actualModifier = modifier
    if ((paramsSpWhCs and 91) != 18 || !composerImpl.h()) {
        if (modifierDefault != 0) {
            actualModifier = d_2.a_2.a
        }

        TextKt.c(
            text, SizeKt.i(actualModifier), CloudPalette.white, n_2.v(24),
            null, p0.g_2.e, null, n_2.u(0.4),
            null, r0.b_2(5), n_2.v(32),
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or 0xc30d80,
            6,
            63824
        )
    } else {
        composerImpl.v()
    }

    val updateScope = composerImpl.O() ?: return
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextModalDialogTitle(text, actualModifier, scopeComposer, changed or 1, default)
    }
}

/**
 * String overload of TextSimple without isDisabled. It has eight slots with the same bit positions
 * and fallbacks, and the color is passed as given or as CloudPalette.white.
 */
fun TextSimple(
    text: String, modifier: d_2?, fontSize: Long,
    lineHeight: Long,
    fontWeight: p0.g_2?, textAlign: Int, color: Long,
    letterSpacing: Long,
    composer: g_2, changed: Int, default: Int
) {
    val composerImpl = composer.g(-1616399214)
    var paramsSpWhCs = if ((default and 1) != 0) changed or 6 else if ((changed and 14) == 0) (if (composerImpl.B(text)) 4 else 2) or changed else changed
    val modifierDefault = default and 2
    if (modifierDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 48
    } else if ((changed and 112) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(modifier)) 32 else 16)
    }

    val fontSizeDefault = default and 4
    if (fontSizeDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 384
    } else if ((changed and 896) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.e(fontSize)) 256 else 128)
    }

    val lineHeightDefault = default and 8
    if (lineHeightDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 3072
    } else if ((changed and 7168) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.e(lineHeight)) 2048 else 1024)
    }

    val fontWeightDefault = default and 0x10
    if (fontWeightDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 24576
    } else if ((57344 and changed) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.B(fontWeight)) 16384 else 8192)
    }

    val textAlignDefault = default and 0x20
    if ((changed and 458752) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (textAlignDefault == 0 && composerImpl.d(textAlign)) 131072 else 65536)
    }

    val colorDefault = default and 0x40
    if (colorDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 1572864
    } else if ((3670016 and changed) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.e(color)) 1048576 else 524288)
    }

    val letterSpacingDefault = default and 0x80
    if (letterSpacingDefault != 0) {
        paramsSpWhCs = paramsSpWhCs or 12582912
    } else if ((29360128 and changed) == 0) {
        paramsSpWhCs = paramsSpWhCs or (if (composerImpl.e(letterSpacing)) 8388608 else 4194304)
    }

    var actualModifier = modifier
    var actualFontSize = fontSize
    var actualLineHeight = lineHeight
    var actualFontWeight = fontWeight
    var actualTextAlign = textAlign
    var actualColor = color
    var actualLetterSpacing = letterSpacing
    // Mask 0x16db6db and target 4793490 (0x492492) cover bit 0 and eight slots. The mask's top bit
    // is bit 24, the high bit of the letterSpacing slot, since there is no isDisabled slot.
    if ((paramsSpWhCs and 0x16db6db) == 4793490 && composerImpl.h()) {
        composerImpl.v()
    } else {
        composerImpl.h0()

        if ((changed and 1) != 0 && !composerImpl.T()) {
            composerImpl.v()
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 458752.inv()
            }
        } else {
            // Every actual* value is reassigned here, to its fallback or to the argument, so this
            // path ignores whatever those variables held before.
            actualModifier = if (modifierDefault != 0) d_2.a_2.a else modifier
            actualFontSize = if (fontSizeDefault != 0) n_2.v(14) else fontSize
            actualLineHeight = if (lineHeightDefault != 0) n_2.v(17) else lineHeight
            actualFontWeight = if (fontWeightDefault != 0) p0.g_2.e else fontWeight
            if (textAlignDefault != 0) {
                paramsSpWhCs = paramsSpWhCs and 458752.inv()
                actualTextAlign = 5
            }
            actualColor = if (colorDefault != 0) CloudPalette.white else color
            actualLetterSpacing = if (letterSpacingDefault != 0) n_2.v(0) else letterSpacing
        }
        composerImpl.M()
        val alignment = r0.b_2(actualTextAlign)
        val shiftedFlags = paramsSpWhCs shl 3
        // Here the color is forwarded: its slot (bits 19–21) moves down by shr 12 to bits 7–9
        // (mask 0x380) for TextKt.c's third argument. Example: color slot 1048576 becomes 256. The
        // other slots move as in the a_2 overload.
        TextKt.c(
            text, actualModifier, actualColor, actualFontSize,
            null, actualFontWeight, null, actualLetterSpacing,
            null, alignment, actualLineHeight,
            0, false, 0, null, null,
            composerImpl,
            (paramsSpWhCs and 14) or (paramsSpWhCs and 112) or ((paramsSpWhCs shr 12) and 0x380) or (shiftedFlags and 0x1c00) or (shiftedFlags and 0x70000) or (paramsSpWhCs and 0x1c00000) or (0x70000000 and (paramsSpWhCs shl 12)),
            (paramsSpWhCs shr 9) and 14,
            63824
        )
    }

    val updateScope = composerImpl.O() ?: return
    // Re-entry passes all eight resolved values with changed bit 0 set and the original default
    // mask.
    updateScope.d = { scopeComposer: g_2, _: Int ->
        TextSimple(
            text, actualModifier, actualFontSize, actualLineHeight, actualFontWeight, actualTextAlign, actualColor,
            actualLetterSpacing, scopeComposer, changed or 1, default
        )
    }
}
