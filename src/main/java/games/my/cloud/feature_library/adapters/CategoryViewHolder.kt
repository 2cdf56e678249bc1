/*
 * Holds a title binding and an optional callback that receives a category when category click
 * listeners fire.
 */
package games.my.cloud.feature_library.adapters

import ui.bindings.TitleBinding
import games.my.cloud.base.commonmodels.GameCategoryType

class CategoryViewHolder(
    val binding: TitleBinding,
    val onCategoryClick: ((GameCategoryType) -> Unit)?
) : ItemViewHolder(binding.root)
