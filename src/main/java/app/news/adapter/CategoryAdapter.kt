/*
 * Shows a mutable list of PageData as category cards in a RecyclerView. onCreateViewHolder
 * inflates one card layout per row, and onBindViewHolder fills in its title and background image.
 * A tap on a card's parent layout goes to the optional listener, together with the item and its
 * position. While no listener is set, taps do nothing.
 */
package app.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.transition.PageData
import com.belnotor.android.R
import com.karumi.dexter.R.id.title

/**
 * Shows the category cards and reports clicks on them to the listener.
 */
class CategoryAdapter internal constructor(context: Context, items: MutableList<PageData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface CategoryClickListener {
        fun onCategroyClicked(view: View, item: PageData, position: Int)
    }

    /**
     * The constructor's list replaces this empty ArrayList without copying it, so the adapter and
     * the caller share one list and each sees the other's changes.
     */
    internal var items: MutableList<PageData> = ArrayList()

    init {
        this.items = items
    }

    /**
     * Stays null until a caller assigns it. The click lambda reads it only when a tap happens, so
     * a listener set after binding still receives taps on cards already bound.
     */
    internal var listener: CategoryClickListener? = null

    /**
     * This adapter binds the title and the background for each item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CategoryHolder) {
            holder.titleText.text = items[position].text
            // The item's position field is used here as a drawable resource id, not as a list
            // index.
            holder.backgroundImage.setImageResource(items[position].position)
            // The lambda captures the bind-time position and looks up items[position] when the tap
            // happens, so it reports whatever item sits at that index at tap time.
            holder.parentLayout.setOnClickListener { view ->
                if (listener != null) {
                    listener!!.onCategroyClicked(
                            view,
                            items[position],
                            position)
                }
            }
        }

    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        holder =
                CategoryHolder(inflater.inflate(R.layout.item_shop_category_image, parent, false))

        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // HOLDERS

    internal inner class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        var backgroundImage: ImageView = itemView.findViewById<View>(R.id.image_bg) as ImageView
        var titleText: TextView
        var parentLayout: View

        init {
            // title is the id imported from the Dexter library's R class, not from this app's R.
            this.titleText = itemView.findViewById<View>(title) as TextView
            parentLayout = itemView.findViewById<View>(R.id.lyt_parent) as View
        }
    }

}
