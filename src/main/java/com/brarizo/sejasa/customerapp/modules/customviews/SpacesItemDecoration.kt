/*
 * Each item gets `space` pixels of right inset, and only adapter position 0 also gets a left
 * inset, so in a horizontal list both ends match the gaps.
 */
package com.brarizo.sejasa.customerapp.modules.customviews

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space after every item, and before the first one.
 */
class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.right = space
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space
        }
    }
}
