/*
 * Handles the response of an update-check request. The body is parsed as a JSON array of update
 * records, and the loop keeps one record's title, version code, description and play link. On the
 * UI thread, the installed version code is compared with the fetched one to decide whether the
 * activity shows its update dialog. Network failures and JSON errors are only logged, so no dialog
 * appears in those cases.
 */
package app.feed.callback

import android.util.Log
import com.belnotor.android.MainActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class UpdateCheckCallback(val activity: MainActivity) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        try {
            val mMessage = e.message.toString()
            Log.w("failure Response", mMessage)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val mResponse = response.body!!.string()
            Log.e(activity.getLogTag(), "Login response$mResponse")
            val newUpdate = JSONArray(mResponse)
            var updatemodel: JSONObject? = JSONObject()
            val updatelenght = newUpdate.length()
            var title = ""
            var versionCode = ""
            var description = ""
            var playLink = ""
            // The last entry of the array wins
            for (j in 0 until updatelenght) {
                updatemodel = newUpdate[j] as JSONObject
                 title = updatemodel.getString("title")
                 versionCode = updatemodel.getString("version_code")
                 description = updatemodel.getString("description")
                 playLink = updatemodel.getString("play_link")


            }

            activity.runOnUiThread {

                val appSettings = activity.getAppSettings()!!
                // A missing or non-numeric fetched code counts as 0, so an empty array never shows
                // the dialog for a non-negative installed code. For example, installed 12 and
                // fetched "15" gives 12 < 15, and the dialog is shown.
                if (appSettings.versionCode.toInt() < (versionCode.toIntOrNull() ?: 0)) {
                    activity.showUpdateDialog(title, description,playLink)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
