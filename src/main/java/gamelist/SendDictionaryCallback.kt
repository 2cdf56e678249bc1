/*
 * Footer of the paged game grid, built in code without a layout: a centered progress spinner in a
 * full-width frame.
 */
package gamelist

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/** The category grid's footer: a progress indicator while the next page loads. */
class SendDictionaryCallback : LoadStateAdapter<SendDictionaryCallback.FooterHolder>() {

    class FooterHolder(val progress: ProgressBar, root: FrameLayout) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): FooterHolder {
        val root = FrameLayout(parent.context)
        /**
         * RecyclerView.LayoutParams because the frame is a direct child of the list; full width
         * lets the gravity below center the spinner across the row.
         */
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val progress = ProgressBar(parent.context)
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        return FooterHolder(progress, root)
    }

    override fun onBindViewHolder(holder: FooterHolder, loadState: LoadState) {
        // LoadStateAdapter by default adds this row for both Loading and Error; on Error the
        // spinner is hidden, leaving an empty row.
        holder.progress.visibility = if (loadState is LoadState.Loading) android.view.View.VISIBLE else android.view.View.GONE
    }
}
