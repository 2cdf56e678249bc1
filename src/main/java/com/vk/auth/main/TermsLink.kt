package com.vk.auth.main

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A legal link the consent screen lists: its caption and address. */
@Parcelize
data class TermsLink(val title: String, val url: String) : Parcelable
