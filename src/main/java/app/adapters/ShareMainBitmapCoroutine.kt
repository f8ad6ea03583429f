/*
 * Draws the news item's parent_layout into a bitmap and stores it with a quality-60 JPEG copy on
 * the holder. It then shares the bitmap with the task's item and link.
 */
package app.adapters

import android.graphics.Bitmap
import android.view.View
import com.belnotor.android.R
import java.io.ByteArrayOutputStream

suspend fun NewsViewHolder.shareMainBitmap(task: NewsViewHolder.ActionsTask) {
    val view: View = task.itemView.findViewById(R.id.parent_layout)
    val bitmap: Bitmap = captureView(view) as Bitmap
    logoBitmap = bitmap
    byteStream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteStream)
    shareNews(bitmap, task.newsItem, task.dynLink)
}
