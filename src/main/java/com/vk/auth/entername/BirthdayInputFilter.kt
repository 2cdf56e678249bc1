/*
 * Filters typed birthday text so the field holds only digits and dots in a dd.mm.yyyy shape, using
 * the fragment's picked birthday to tell manual typing from editing a picked date. Returning src
 * keeps the input, returning another string replaces it, and returning an empty string rejects it.
 */
package com.vk.auth.entername

import android.text.InputFilter
import android.text.Spanned

class BirthdayInputFilter(@JvmField val enterProfileFragment : EnterProfileFragment) :
	InputFilter {
	override fun filter(src : CharSequence, start : Int, end : Int, dest : Spanned, dstart : Int, dend : Int)
		: CharSequence {
		val fragment = enterProfileFragment
		// 10 is the length of a full dd.mm.yyyy date
		if (src.length + dest.length <= 10 || !fragment.birthdayText.isBlank()) {
			if (src.isBlank() && !fragment.birthdayText.isBlank()) {
				// Deleting from a picked date: drop its last character and reset the picked value
				val birthdayString : String = fragment.birthday.toString()
				val trimmed : String = birthdayString.dropLast(1)
				fragment.birthday = SimpleDate.EMPTY
				fragment.birthdayText = ""
				fragment.birthDayView.setText(trimmed)
				fragment.birthDayView.setSelection(trimmed.length)
				fragment.continueButton?.isEnabled = false
			} else if (src.isBlank() || fragment.birthdayText.isBlank() || src.length == fragment.birthdayText.length) {
				// A digit typed where a dot belongs is inserted with a dot before it.
				if (!src.isBlank()
					&& EnterProfileFragment.dotPositions.contains(dstart)
					&& src[0] != '.' && Character.isDigit(src[0])
				) {
					return ".$src"
				}
				if (!src.isBlank()
					&& EnterProfileFragment.dotPositions.contains(dstart)
					&& src[0] == '.'
				) {
					return "."
				}
				if (src.isBlank() || Character.isDigit(src[0])) {
					return src
				}
			}
		}
		// Everything else returns empty and blocks the edit, including a deletion from a picked
		// date, since that branch already set the shortened text itself.
		return ""
	}
}
