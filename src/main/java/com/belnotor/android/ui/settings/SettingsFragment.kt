package com.belnotor.android.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.media.AppSettings
import app.settings.NightModeListener
import app.news.common.ui.settings.SettingsViewModel
import com.belnotor.android.R

class SettingsFragment : Fragment(), View.OnClickListener {
    lateinit var mShareImage: ImageView
    lateinit var mRateThisImage: ImageView
    lateinit var mShareTextView: TextView
    lateinit var mRateThisTextView: TextView
    lateinit var mRateUsLayout: LinearLayout
    lateinit var mNightModeButton: SwitchCompat
    lateinit var v: View
    lateinit var appInfo: AppSettings
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val settingsViewModel = ViewModelProviders.of(this).get(SettingsViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_settings_activity, container, false)
        v = root
        // context!! relies on the fragment being attached, which holds while onCreateView runs.
        appInfo = AppSettings(context!!)
        mShareImage = root.findViewById(R.id.share_btn)
        mRateUsLayout = root.findViewById(R.id.rate_us_layout)
        mShareTextView = root.findViewById(R.id.share_text)
        mRateThisImage = root.findViewById(R.id.rate_this_icon)
        mRateThisTextView = root.findViewById(R.id.rate_this_text)
        mNightModeButton = root.findViewById(R.id.night_mode_btn)
        mRateThisImage.setOnClickListener(this)
        mRateThisTextView.setOnClickListener(this)
        mShareTextView.setOnClickListener(this)
        mRateUsLayout.setOnClickListener(this)
        mShareImage.setOnClickListener(this)
        root.findViewById<LinearLayout>(R.id.privacy_layout).setOnClickListener(this)
        root.findViewById<TextView>(R.id.privacy).setOnClickListener(this)
        root.findViewById<TextView>(R.id.copyright).setOnClickListener(this)
        root.findViewById<LinearLayout>(R.id.copyrightlayout).setOnClickListener(this)
        root.findViewById<LinearLayout>(R.id.share_layout1).setOnClickListener(this)
        root.findViewById<LinearLayout>(R.id.about).setOnClickListener(this)
        // The switch is set to the stored value before its listener is attached, so this first
        // change does not reach NightModeListener.
        mNightModeButton.setChecked(appInfo.isNightMode)
        mNightModeButton.setOnCheckedChangeListener(NightModeListener(this))
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        var i: Intent
        // v!! is used because click callbacks pass the view that was tapped; any id not listed
        // falls through to the empty else branch.
        when (v!!.id) {
            R.id.privacy, R.id.privacy_layout -> {
                // PrivacyActivity closes at once when "url" is missing or empty, so this extra is
                // required.
                i = Intent(activity, PrivacyActivity::class.java)
                        .putExtra("url", "http://news-app.example/privacy.html").putExtra("title", "Privacy Policy")
                startActivity(i)
            }
            R.id.copyright, R.id.copyrightlayout -> {
                i = Intent(activity, CopyrightsActivity::class.java)
                startActivity(i)
            }
            R.id.share_text, R.id.share_btn, R.id.share_layout1 -> {
                i = Intent(Intent.ACTION_SEND)
                i.type = "text/plain"
                i.putExtra(Intent.EXTRA_SUBJECT, "Daily Brief")
                i.putExtra(Intent.EXTRA_TEXT, "Start the day with Daily Brief Tamil app\n" +

                        "Download it from \n" +
                        "- http://link.example/daily-brief")
                // createChooser makes the system show a list of share targets each time instead of
                // reusing a default app.
                startActivity(Intent.createChooser(i, "Share this app via"))
            }
            R.id.rate_us_layout, R.id.rate_this_icon, R.id.rate_this_text -> {
                // The market scheme is only handled by an installed store app; with none,
                // startActivity throws ActivityNotFoundException, which is caught below.
                val link = "market://details?id=" + "com.belnotor.android"
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (e: ActivityNotFoundException) {
                    // Without a store app the tap does nothing.
                }
            }
            R.id.about -> {
                i = Intent(activity, AboutAppActivity::class.java)
                startActivity(i)
            }
            else -> {
            }
        }
    }

    /**
     * If the host is not an AppCompatActivity the cast throws, and the !! on actionBar fails if no
     * action bar gets set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar!!.setTitle("Settings")
        actionBar!!.setDisplayHomeAsUpEnabled(true)
    }
}
