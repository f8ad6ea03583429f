/*
 * Main screen of the app: it applies the saved day or night theme before inflating, then wires the
 * toolbar, bottom navigation and Navigation graph, opens the database singleton and registers a
 * connectivity receiver. With network available it posts the device id and asks for update info on
 * an IO coroutine, and it always purges old stored news through NewsViewModel. Each onStart
 * fetches the Firebase token, saves it in AppSettings and posts full device info. It shows a rate
 * dialog while the rate count is above 4 and the stored rate flag is still true. Requests are
 * built with OkHttp and enqueued, so their callbacks run later on OkHttp threads.
 */
package com.belnotor.android

import app.feed.callback.CallbackHolder
import app.feed.callback.MainCallback
import app.feed.callback.UpdateCheckCallback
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
import androidx.navigation.NavDestination as g_2
import androidx.navigation.NavGraph as h_2
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.Navigation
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
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Call
import okhttp3.Response
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient as x
import com.google.android.material.bottomsheet.BottomSheetDialog as b
import com.google.firebase.iid.InstanceIdResult
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.ui.NavigationUI
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Supplies false and is wrapped in CallbackHolder as the fallback navigate-up listener in
 * onCreate.
 */
private val FalseProvider: () -> Boolean = { false }

class MainActivity : VideoDownloadActivity() {
    /**
     * Assigned only in registerConnectivityReceiver, which onCreate calls; onDestroy unregisters
     * it, so onDestroy relies on onCreate having got that far.
     */
    private lateinit var receiver: SyncBroadcastReceiver
    /**
     * Written once in onCreate and readable from outside; it stays null until then, which is why
     * the purge coroutine uses safe calls.
     */
    var viewModel: NewsViewModel? = null
        private set
    private lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var appInfo: AppSettings
    /**
     * Taken from R.id.bottom_sheet in onCreate; showUpdateDialog changes its state when it is
     * expanded.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var bottomSheet: View? = null
    /**
     * Holds the simple class name and is the log tag for every log call here, including those in
     * the anonymous callbacks.
     */
    var tag: String = MainActivity::class.java.simpleName
    /**
     * Shared by the two POST bodies, in sendDeviceId and sendDeviceInfo.
     */
    private val jsonMediaType: MediaType = "application/json".toMediaType()

    // The two callbacks read the tag and the settings through these.
    fun getLogTag(): String = tag

    /**
     * Returns the lateinit field, so calling this before onCreate throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    fun getAppSettings(): AppSettings? = appInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        //setting the theme before oncreate
        appInfo = AppSettings(this)
        // The theme must be in place before super.onCreate and setContentView, or the inflated
        // views would keep the manifest theme.
        setTheme(if (appInfo.isNightMode()) R.style.AppTheme_Base_Night else R.style.AppTheme_Base_Light)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val appbarLayout: AppBarLayout = findViewById(R.id.appbar)
        this.setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        bottomSheet = findViewById(R.id.bottom_sheet)
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params
        // carry a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        setupNavigation()

        // ViewModelProviders.of(this) scopes the model to this activity, so the same instance
        // survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(NewsViewModel::class.java)

        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val graph = navController.graph
        // the top-level destination is the start destination of the innermost nested graph
        var startDestination: g_2 = graph
        // For a root graph whose start is a nested graph whose start is a fragment, the loop steps
        // twice and stops on the fragment; the !! throws if a graph names a start id it does not
        // contain.
        while (startDestination is h_2) {
            startDestination = startDestination.findNode(startDestination.startDestination)!!
        }
        val topLevelDestinations = HashSet<Int>()
        topLevelDestinations.add(startDestination.id)
        // Only that one destination is top level, so the toolbar shows an Up arrow on every other
        // destination.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations).setFallbackOnNavigateUpListener(CallbackHolder(FalseProvider)).build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        // Tapping a bottom navigation item navigates to the destination with the matching id.
        NavigationUI.setupWithNavController(navView, navController)
        RoomSingletonDatabase.getInstance(this)// instance is made of the database
        registerConnectivityReceiver() // sync worker on any change in connectivity

        // Both calls only enqueue requests, so this coroutine ends quickly and the responses come
        // back through their callbacks.
        if (isNetworkAvailable()) {
            GlobalScope.launch(Dispatchers.IO) {
                sendDeviceId()
                registerDevice()
            }

        }
        GlobalScope.launch(Dispatchers.IO) {// delete old news if exist
            // The five deletes run one after another on a GlobalScope coroutine that is not tied
            // to this activity and can outlive it.
            viewModel?.deleteOldWorld()
            viewModel?.deleteOldSports()
            viewModel?.deleteOldCinemas()
            viewModel?.deleteOldIndia()
            viewModel?.deleteOldMultiImages()
        }
    }

    /**
     * Posts {"dev_id": androidId} to the last-login URL with the API key, and MainCallback
     * receives the reply. Nothing here suspends, because enqueue returns at once.
     */
    suspend fun sendDeviceId() {
        // Post parameters
        val formJson = JSONObject()
        try {
            formJson.put("dev_id", appInfo.getAndroidId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body: RequestBody = formJson.toString().toRequestBody(jsonMediaType)
        // Create a new OkHttpClient instance
        val client = x()
        // Create a new Request
        val apiConfig = ApiConfig(this)
        val requestBuilder = Request.Builder()
        requestBuilder.url(apiConfig.getLastLoginUrl())
        requestBuilder.method("POST", body)
        requestBuilder.header("Accept", "application/json")
        requestBuilder.header("Content-Type", "application/json")
        // header replaces any earlier value for that name, while addHeader appends one.
        requestBuilder.addHeader("Authorization", appInfo.getApiKey())
        val call: Call = client.newCall(requestBuilder.build())
        call.enqueue(MainCallback(this))
    }

    /**
     * Runs on every return to the foreground, so the token fetch and the rate check repeat each
     * time.
     */
    override fun onStart() {
        super.onStart()
        // fetchFirebaseToken only registers a listener, so this catch sees only errors raised
        // while registering, not the token result.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                fetchFirebaseToken()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            val rateCount: Int = appInfo.getRateCount()
            // A count of 5 or more passes; 4 does not.
            if (rateCount > 4) {
                // Points appInfo.sp at the "secCredential" preferences before the flag is read.
                // The default of true keeps the dialog eligible until the rate button stores
                // false.
                appInfo.sp = appInfo.Activity.getSharedPreferences("secCredential", MODE_PRIVATE)
                var isFirstRun = appInfo.sp.getBoolean("rateUsBoolean", true)
                if (isFirstRun) {
                    // The dialog is built on the main thread; onStart already runs there, so this
                    // launch only posts the work for later.
                    CoroutineScope(Dispatchers.Main).launch {
                        showRateUsDialog()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same configuration as the toolbar, so Up is not offered on the top-level
     * destination.
     */
    override fun onSupportNavigateUp(): Boolean {
        return NavigationUI.navigateUp(Navigation.findNavController(this, R.id.nav_host_fragment), appBarConfiguration)
    }

    /**
     * No method is set, so OkHttp sends a GET to the in-app update URL, and UpdateCheckCallback
     * handles the reply.
     */
    suspend fun registerDevice() {
        // Create a new OkHttpClient instance
        val client = x()
        // Create a new Request
        val apiConfig = ApiConfig(this)
        val requestBuilder = Request.Builder()
        requestBuilder.url(apiConfig.getInAppUpdateUrl())
        requestBuilder.header("Accept", "application/json")
        requestBuilder.header("Content-Type", "application/json")
        requestBuilder.addHeader("Authorization", appInfo.getApiKey())
        val call: Call = client.newCall(requestBuilder.build())
        call.enqueue(UpdateCheckCallback(this))
    }

    /**
     * Builds the update bottom sheet from the given texts; Update opens playLink and Later just
     * closes the sheet.
     */
    fun showUpdateDialog(title: String, description: String, playLink: String){
        // Both click listeners capture this variable; it is assigned below, before show, so it is
        // set by the time either button can be tapped.
        var dialog: b? = null
        if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior!!.state = 4
        }
        val view = layoutInflater.inflate(R.layout.update_sheet, null)
        val msgTitle: TextView = view.findViewById(R.id.version_title)
        msgTitle.text = title
        val msgDescription: TextView = view.findViewById(R.id.version_name_description)
        // Turns literal backslash-n pairs from the server text into line breaks, so
        // "Fixes\\nSpeed" shows on two lines.
        msgDescription.text = description.replace("\\n", "\n")
        val updateButton: Button = view.findViewById(R.id.update)
        val closeButton: TextView = view.findViewById(R.id.later)
        closeButton.setOnClickListener {
            dialog!!.dismiss()
        }
        // A failure to open the link is printed, and the sheet closes in either case.
        updateButton.setOnClickListener {
            try {
                val openstoreIntent = Intent(Intent.ACTION_VIEW)
                openstoreIntent.data = Uri.parse(playLink)
                startActivity(openstoreIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dialog!!.dismiss()
        }
        dialog = b(this)
        dialog!!.setContentView(view)
        dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        dialog!!.show()
        // Clears the captured reference once the sheet goes away, whichever way it was closed.
        dialog!!.setOnDismissListener { dialog = null }

    }

    /**
     * Logs the parsed reply. Text that is not a JSON object, or a missing "resp" or "resp_ms" key,
     * throws JSONException, which the catch prints.
     */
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

    /**
     * Posts eight device fields to the user URL. It is called after the token is saved, so
     * fcm_token carries the fresh token.
     */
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
        val body: RequestBody = formJson.toString().toRequestBody(jsonMediaType)
        // Create a new OkHttpClient instance
        val client = x()
        // Create a new Request
        val apiConfig = ApiConfig(this)
        val requestBuilder = Request.Builder()
        requestBuilder.url(apiConfig.getUserUrl())
        requestBuilder.method("POST", body)
        requestBuilder.header("Accept", "application/json")
        requestBuilder.header("Content-Type", "application/json")
        requestBuilder.addHeader("Authorization", appInfo.getApiKey())
        val call: Call = client.newCall(requestBuilder.build())

        // These callbacks run on an OkHttp background thread, so handleResponse runs off the main
        // thread.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                try {
                    Log.w("failure Response", e.message.toString())
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // string() reads the whole body and closes it; the !! throws if the response
                    // has no body.
                    val mMessage: String = response.body!!.string()
                    Log.e(tag, mMessage)
                    handleResponse(mMessage)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Asynchronous: the listener runs once the instance id task completes, and on failure it logs
     * and saves nothing.
     */
    fun fetchFirebaseToken() {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                override fun onComplete(task: Task<InstanceIdResult>) {
                    if (!task.isSuccessful) {
                        Log.w(tag, "getInstanceId failed", task.exception)
                        return
                    }
                    // Get new Instance ID token
                    val token: String = task.result?.token!!
                    appInfo.saveFirebaseToken(token)
                    // Send the device info and log
                    GlobalScope.launch(Dispatchers.IO) {
                        sendDeviceInfo()
                        Log.d(tag, "Firebase Token received")
                    }
                }
            })
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it. Later resets the count to 0,
     * so the dialog returns once the count passes 4 again. Rate stores false, and onStart never
     * shows it again after that.
     */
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
        val laterBtn = view.findViewById<View>(R.id.later) as TextView
        laterBtn.setOnClickListener {
            alertDialog.dismiss()
            // reset the rate count
            appInfo.saveRateCount(0)
        }

        val rateUsBtn = view.findViewById<View>(R.id.rate_us_btn) as TextView
        rateUsBtn.setOnClickListener {
            try {
                val openURL = Intent(Intent.ACTION_VIEW)
                // The first attempt uses the https store link; if no activity handles it, the
                // fallback builds an http link from packageName.
                openURL.data =
                    Uri.parse("https://play.google.com/store/apps/details?id=com.belnotor.android&hl=en")
                startActivity(openURL)
            } catch (exception: ActivityNotFoundException) {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "http://play.google.com/store/apps/details?id=" +
                                        packageName
                            )
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // No app opens web links either; the dialog still closes below.
                }
            }

            // Reloads the same preferences file that onStart reads the flag from, so the false
            // written here is what onStart sees next time.
            appInfo.sp = appInfo.Activity.getSharedPreferences("secCredential", MODE_PRIVATE)
            val edit: SharedPreferences.Editor = appInfo.sp.edit()
            edit.putBoolean("rateUsBoolean", false)

            // commit writes to disk at once on this thread, so the flag is stored before the
            // dialog closes.
            edit.commit()
            alertDialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver registered in onCreate, so it does not outlive this activity.
        unregisterReceiver(receiver)

    }

    fun registerConnectivityReceiver() {
        // CONNECTIVITY_ACTION is broadcast on each change in network connectivity, and each one
        // reaches the receiver while it stays registered.
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        receiver = SyncBroadcastReceiver()// keeps on syncing for any changes
        registerReceiver(receiver, filter)
    }
}
