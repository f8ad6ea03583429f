package com.belnotor.android

import app.feed.callback.CallbackHolder
import app.feed.callback.MainCallback
import app.feed.callback.UpdateCheckCallback
import app.feed.callback.ViewIds
import app.media.ApiConfig
import app.media.AppSettings
import app.media.VideoDownloadActivity
import app.feed.callback.news.viewmodel.NewsViewModel
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.iid.FirebaseInstanceId
import com.belnotor.android.receiver.SyncBroadcastReceiver
import com.belnotor.android.room.RoomSingletonDatabase
import i.v.g_2
import i.v.h_2
import i.v.t.c
import i.i.e.n_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.HashSet
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import m.a0
import m.d0
import m.e
import m.e0
import m.f
import m.v
import m.x
import a.i.b.d.s.b
import a.i.c.n.q

private val FalseProvider: () -> Boolean = { false }

class MainActivity : VideoDownloadActivity() {
    private lateinit var receiver: SyncBroadcastReceiver
    var viewModel: NewsViewModel? = null
        private set
    private lateinit var appBarConfiguration: c
    lateinit var appInfo: AppSettings
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var bottomSheet: View? = null
    var tag: String = MainActivity::class.java.simpleName
    private val jsonMediaType: v = v.b("application/json")

    override fun onCreate(savedInstanceState: Bundle?) {
        //setting the theme before oncreate
        appInfo = AppSettings(this)
        // The theme must be applied before super.onCreate and setContentView, so that the inflated
        // layout picks up the night or light style.
        setTheme(if (appInfo.isNightMode()) R.style.AppTheme_Base_Night else R.style.AppTheme_Base_Light)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val appbarLayout: AppBarLayout = findViewById(R.id.appbar)
        this.setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        bottomSheet = findViewById(R.id.bottom_sheet)
        bottomSheetBehavior = BottomSheetBehavior.b(bottomSheet!!)
        setupNavigation()

        viewModel = h.a.a.a.a_2.a(this).a(NewsViewModel::class.java)

        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        val navHostFragment = d().a(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.Q0()
        val graph = navController.c()
        // the top-level destination is the start destination of the innermost nested graph
        var startDestination: g_2 = graph
        // Keep following o while the destination is an h_2, so the one id stored below never
        // belongs to an h_2.
        while (startDestination is h_2) {
            startDestination = startDestination.f(startDestination.o)
        }
        val topLevelDestinations = HashSet<Int>()
        topLevelDestinations.add(startDestination.g)
        // Only the single id found above counts as top-level. FalseProvider becomes the up
        // fallback used at the end of onSupportNavigateUp.
        appBarConfiguration = c(topLevelDestinations, null, CallbackHolder(FalseProvider), null)
        navController.a(i.v.t.b(this, appBarConfiguration))
        navView.setOnNavigationItemSelectedListener(i.v.t.d(navController))
        navController.a(i.v.t.e(WeakReference(navView), navController))
        RoomSingletonDatabase.getInstance(this)// instance is made of the database
        registerConnectivityReceiver() // sync worker on any change in connectivity

        // Device id and registration are sent only if the network is available at creation, one
        // after the other on the same IO coroutine.
        if (isNetworkAvailable()) {
            GlobalScope.launch(Dispatchers.IO) {
                sendDeviceId()
                registerDevice()
            }

        }
        // Cleanup runs whether or not the network is up. viewModel is already assigned above, so
        // the safe calls do run.
        GlobalScope.launch(Dispatchers.IO) {// delete old news if exist
            viewModel?.deleteOldWorld()
            viewModel?.deleteOldSports()
            viewModel?.deleteOldCinemas()
            viewModel?.deleteOldIndia()
            viewModel?.deleteOldMultiImages()
        }
    }

    suspend fun sendDeviceId() {
        // Post parameters
        val formJson = JSONObject()
        // If put fails, the body is still sent. It holds whatever was added, at worst "{}".
        try {
            formJson.put("dev_id", appInfo.getAndroidId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body: d0 = d0.a(jsonMediaType, formJson.toString())
        // Create a new OkHttpClient instance
        val client = x()
        // Create a new Request
        val apiConfig = ApiConfig(this)
        val requestBuilder = a0.a_2()
        requestBuilder.a(apiConfig.getLastLoginUrl())
        requestBuilder.a("POST", body)
        requestBuilder.c.c("Accept", "application/json")
        requestBuilder.c.c("Content-Type", "application/json")
        requestBuilder.c.a("Authorization", appInfo.getApiKey())
        val call: e = client.a(requestBuilder.a())
        call.a(MainCallback(this))
    }

    override fun onStart() {
        super.onStart()
        // A fresh scope on every onStart makes the token fetch and device-info upload repeat on
        // each start. Exceptions are printed, not propagated.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                fetchFirebaseToken()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            val rateCount: Int = appInfo.getRateCount()
            // The dialog appears only once the count exceeds 4, i.e. from 5 on. It also requires
            // "rateUsBoolean" to still be true, and a missing key counts as true.
            if (rateCount > 4) {
                appInfo.sp = appInfo.Activity.getSharedPreferences("secCredential", MODE_PRIVATE)
                var isFirstRun = appInfo.sp.getBoolean("rateUsBoolean", true)
                if (isFirstRun) {
                    CoroutineScope(Dispatchers.Main).launch {
                        showRateUsDialog()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = h.a.a.a.a_2.a(i.i.e.a_2.a(this, R.id.nav_host_fragment) as View)
                ?: throw IllegalStateException(
                        "Activity $this does not have a NavController set on ${R.id.nav_host_fragment}")
        val drawerLayout: i.l.a.a_2? = appBarConfiguration.a()
        val currentDestination: g_2? = navController.b()
        val topLevelDestinations: Set<Int> = appBarConfiguration.c()
        // When a drawer layout is configured and the current destination is top-level, the press
        // goes to drawerLayout with Gravity.START and nothing is navigated.
        if (drawerLayout != null && currentDestination != null &&
                h.a.a.a.a_2.a(currentDestination, topLevelDestinations)) {
            drawerLayout.c(Gravity.START)
            return true
        }
        // count the back stack entries that are not graphs
        var destinationCount = 0
        // Only entries that are not h_2 are counted, so nested graph entries on the back stack do
        // not hide the case where a single screen is left. For example, a stack of graph, nested
        // graph and home counts 1.
        for (entry in navController.h) {
            if (entry.a !is h_2) {
                destinationCount++
            }
        }
        val isHandledByNavigateUp: Boolean
        if (destinationCount == 1) {
            // only one destination left: go to the first parent that does not start with the current one
            var destinationId = navController.b().g
            var parent: h_2? = navController.b().f
            // Climb while the parent's o equals the current id, because navigating up into a
            // parent that starts on this same destination would show the same screen again. For
            // example, destination 5 inside a parent whose o is 5 moves up one more level.
            while (parent != null && parent.o == destinationId) {
                destinationId = parent.g
                parent = parent.f
            }
            // With no such parent there is nowhere to go up to, so the press falls through to the
            // appBarConfiguration fallback below.
            if (parent == null) {
                isHandledByNavigateUp = false
            } else {
                val current = navController.a_5
                val intent = if (current is Activity) {
                    Intent(
                            current, current.javaClass)
                } else {
                    current.packageManager
                            .getLaunchIntentForPackage(current.packageName) ?: Intent()
                }
                // NEW_TASK with CLEAR_TASK makes the rebuilt stack replace the current task
                // instead of stacking on top of it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                val graph: h_2? = navController.c()
                val targetId = parent.g
                if (graph != null) {
                    var target: g_2? = null
                    val hierarchy = ArrayDeque<g_2>()
                    hierarchy.add(graph)
                    // Breadth-first search from the root graph for targetId, descending into every
                    // h_2. It stops at the first match and throws if the id is absent.
                    while (!hierarchy.isEmpty() && target == null) {
                        val item = hierarchy.poll()
                        if (item.g == targetId) {
                            target = item
                            continue
                        }
                        if (item is h_2) {
                            for (child in item) {
                                hierarchy.add(child)
                            }
                        }
                    }
                    if (target == null) {
                        val dest = g_2.a(current, targetId)
                        throw IllegalArgumentException("navigation destination $dest " +
                                "is unknown to this NavController")
                    }
                    intent.putExtra("android-support-nav:controller:deepLinkIds", target.d())
                }
                // The deep-link id array must be present before the task stack is built. Without
                // it, the exception names whichever of graph or destination was missing.
                if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                    if (graph == null) {
                        throw IllegalStateException("You must call setGraph() before constructing the deep link")
                    }
                    throw IllegalStateException("You must call setDestination() before constructing the deep link")
                }
                val taskStackBuilder = n_2(current)
                taskStackBuilder.a(Intent(intent))
                // Every intent in the builder carries the original intent under the deep-link key,
                // not only the last one.
                for (i in 0 until taskStackBuilder.e.size) {
                    taskStackBuilder.e[i].putExtra(
                            "android-support-nav:controller:deepLinkIntent", intent)
                }
                taskStackBuilder.d()
                // The old activity is finished only after the new stack has been started.
                navController.b?.finish()
                isHandledByNavigateUp = true
            }
        } else {
            // With more than one destination, the current one is popped. An empty back stack
            // yields false without calling navController.a.
            isHandledByNavigateUp = navController.h.isNotEmpty() && navController.a(navController.b().g, true)
        }
        // When up was not handled, the CallbackHolder set in onCreate decides. Since it wraps
        // FalseProvider, that result is false.
        return if (!isHandledByNavigateUp) {
            if (appBarConfiguration.b() != null) {
                (appBarConfiguration.b() as CallbackHolder).callback.invoke()
            } else false
        } else true
    }

    suspend fun registerDevice() {
        // Create a new OkHttpClient instance
        val client = x()
        // Create a new Request
        val apiConfig = ApiConfig(this)
        val requestBuilder = a0.a_2()
        requestBuilder.a(apiConfig.getInAppUpdateUrl())
        requestBuilder.c.c("Accept", "application/json")
        requestBuilder.c.c("Content-Type", "application/json")
        requestBuilder.c.a("Authorization", appInfo.getApiKey())
        val call: e = client.a(requestBuilder.a())
        call.a(UpdateCheckCallback(this))
    }

    fun showUpdateDialog(title: String, description: String, playLink: String){
        var dialog: b? = null
        if (bottomSheetBehavior!!.i() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior!!.e(4)
        }
        val view = layoutInflater.inflate(R.layout.update_sheet, null)
        val msgTitle: TextView = view.findViewById(R.id.version_title)
        msgTitle.text = title
        val msgDescription: TextView = view.findViewById(R.id.version_name_description)
        // The description arrives with literal backslash-n pairs, which become real line breaks.
        // For example "Fixes\\nSpeed" shows as two lines.
        msgDescription.text = description.replace("\\n", "\n")
        val updateButton: Button = view.findViewById(R.id.update)
        val closeButton: TextView = view.findViewById(R.id.later)
        closeButton.setOnClickListener {
            dialog!!.dismiss()
        }
        updateButton.setOnClickListener {
            try {
                val openstoreIntent = Intent(Intent.ACTION_VIEW)
                openstoreIntent.data = Uri.parse(playLink)
                startActivity(openstoreIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The sheet is dismissed even when no activity can open playLink, because that
            // exception is caught above.
            dialog!!.dismiss()
        }
        dialog = b(this)
        dialog!!.setContentView(view)
        dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        dialog!!.show()
        // The listener is attached after show, and it clears the reference once the sheet is
        // dismissed.
        dialog!!.setOnDismissListener { dialog = null }

    }

    fun handleResponse(res: String) {
        try {
            val jsonObj = JSONObject(res)
            Log.i(tag, "ForUser $jsonObj")
            jsonObj.getString("resp")
            val message = jsonObj.getString("resp_ms")
            message.contains("success")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun sendDeviceInfo() {
        // Post parameters
        val formJson = JSONObject()
        try {
            formJson.put("dev_id", appInfo.getAndroidId())
            formJson.put("app_id", appInfo.getAppId())
            formJson.put("dev_mod", appInfo.getDeviceModel())
            formJson.put("dev_os", appInfo.getOsVersion())
            formJson.put("platform", appInfo.getPlatform())
            formJson.put("ver_code", appInfo.getVersionCode())
            formJson.put("ver_name", appInfo.getVersionName())
            formJson.put("fcm_token", appInfo.getFirebaseToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body: d0 = d0.a(jsonMediaType, formJson.toString())
        // Create a new OkHttpClient instance
        val client = x()
        // Create a new Request
        val apiConfig = ApiConfig(this)
        val requestBuilder = a0.a_2()
        requestBuilder.a(apiConfig.getUserUrl())
        requestBuilder.a("POST", body)
        requestBuilder.c.c("Accept", "application/json")
        requestBuilder.c.c("Content-Type", "application/json")
        requestBuilder.c.a("Authorization", appInfo.getApiKey())
        val call: e = client.a(requestBuilder.a())

        call.a(object : f {
            override fun a(call: e, e: IOException) {
                try {
                    Log.w("failure Response", e.message.toString())
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }

            override fun a(call: e, response: e0) {
                try {
                    val mMessage: String = response.k!!.k()
                    Log.e(tag, mMessage)
                    handleResponse(mMessage)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun fetchFirebaseToken() {
        FirebaseInstanceId.l().e()
            .a(object : a.i.b.c.l.c<a.i.c.n.p> {
                override fun a(task: a.i.b.c.l.h_2<a.i.c.n.p>) {
                    // On failure the token is neither saved nor sent.
                    if (!task.d()) {
                        Log.w(tag, "getInstanceId failed", task.a())
                        return
                    }
                    // Get new Instance ID token
                    val token: String = (task.b() as q?)?.b!!
                    // The token is saved before sendDeviceInfo is launched, so the fcm_token field
                    // in that payload carries this new value.
                    appInfo.saveFirebaseToken(token)
                    // Send the device info and log
                    GlobalScope.launch(Dispatchers.IO) {
                        sendDeviceInfo()
                        Log.d(tag, "Firebase Token received")
                    }
                }
            })
    }

    fun showRateUsDialog() {
        val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE)
        val inflater = LayoutInflater.from(applicationContext)
        @SuppressLint("InflateParams") val view = inflater.inflate(R.layout.rate_us_layout, null)
        //Instantiate builder variable
        val builder = AlertDialog.Builder(this)
        // set layout to builder and set cancelable to false
        builder.setView(view).setCancelable(false)
        //Create Custom Alert Dialog
        val alertDialog = builder.show()
        val laterBtn = view.findViewById<View>(ViewIds.later) as TextView
        laterBtn.setOnClickListener {
            alertDialog.dismiss()
            // reset the rate count
            appInfo.saveRateCount(0)
        }

        val rateUsBtn = view.findViewById<View>(ViewIds.rate_us_btn) as TextView
        rateUsBtn.setOnClickListener {
            try {
                val openURL = Intent(Intent.ACTION_VIEW)
                openURL.data =
                    Uri.parse("https://play.google.com/store/apps/details?id=com.belnotor.android&hl=en")
                startActivity(openURL)
            } catch (exception: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "http://play.google.com/store/apps/details?id=" +
                                    packageName
                        )
                    )
                )
            }

            appInfo.sp = appInfo.Activity.getSharedPreferences("secCredential", MODE_PRIVATE)
            val edit: SharedPreferences.Editor = appInfo.sp.edit()
            edit.putBoolean("rateUsBoolean", false)

            // commit writes synchronously. Once the flag is false, onStart never shows the dialog
            // again.
            edit.commit()
            alertDialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in onCreate through registerConnectivityReceiver.
        unregisterReceiver(receiver)

    }

    fun registerConnectivityReceiver() {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        receiver = SyncBroadcastReceiver()// keeps on syncing for any changes
        registerReceiver(receiver, filter)
    }
}
