/*
 * Shows one migration row: an icon beside a line of text, both taken from XML attributes at
 * construction and replaceable later through the two setters.
 */
package com.vk.auth.ui.migration

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import styling.VkMigrationItemStyleable
import games.my.cloud.tv.R

class VkMigrationItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val textView: TextView

    init {
        // Attaching to this view makes the inflated children its own, and the lookups below depend
        // on that.
        LayoutInflater.from(context).inflate(R.layout.vk_migration_item_layout, this, true)

        gravity = Gravity.CENTER_VERTICAL

        iconView = findViewById(R.id.icon)
        textView = findViewById(R.id.text)

        // Index 0 is read as the drawable and index 1 as the text; recycle in finally frees the
        // array even if a read throws.
        val styledAttrs = context.obtainStyledAttributes(attrs, VkMigrationItemStyleable.styleable, defStyleAttr, 0)
        try {
            iconView.setImageDrawable(styledAttrs.getDrawable(0))
            textView.text = styledAttrs.getText(1)
        } finally {
            styledAttrs.recycle()
        }
    }

    fun setDrawable(drawableId: Int) {
        iconView.setImageResource(drawableId)
    }

    fun setText(text: String) {
        textView.text = text
    }
}
