/*
 * Base for screens built from a view binding: it runs a fixed setup order, tracks saved state and
 * reacts to network availability. onCreate registers a connectivity callback and, when enabled,
 * registers with the default EventBus. It then sets the binding root as the content and calls
 * initViews, initData, initListeners and initObservers in that order. onDestroy unregisters the
 * callback and EventBus before calling release. A flag set in onSaveInstanceState and cleared in
 * onCreate and onResume backs isActiveState. Each time a network becomes available, an ad request
 * is posted to the main thread.
 */
package com.norderel.addmusictovideo.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.valrirex.voicechanger2.ads.native2.NativeAdManager
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    private var eventBusEnabled: Boolean = false
    /**
     * True from onSaveInstanceState until the next onCreate or onResume.
     */
    private var stateSaved: Boolean = false
    @JvmField protected var dismissListener: DismissListener? = null
    private var coroutineJob: Job? = null
    private lateinit var connectivityManager: ConnectivityManager
    private lateinit var networkCallback: NetworkCallback

    /**
     * Built on the first read of binding; every later read returns the same instance.
     */
    private val lazyBinding by lazy {
        createBinding()
    }
    abstract fun createBinding(): T
    /**
     * False between onSaveInstanceState and the next onResume, while the activity's state counts
     * as already saved.
     */
    val isActiveState: Boolean
        get() = !stateSaved

    open fun dismissDialog() {
        dismissListener?.onDismiss()
    }

    fun getDismissListener(): DismissListener? {
        return this.dismissListener
    }

    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    open val binding: T
        get() = this.lazyBinding

    open fun isEventBusEnabled(): Boolean {
        return eventBusEnabled
    }

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun initListeners() {}

    open fun initData() {}

    open fun initObservers() {}

    /**
     * Builds a callback whose onAvailable requests ads, then registers it for network changes.
     * Registration errors are only printed, and the callback is returned either way so onDestroy
     * can try to unregister it.
     */
    private fun registerNetworkCallback(): NetworkCallback {
        Log.d("dsfsfsfsf", "onAvailable 0: ${Thread.currentThread().name}")

        val networkCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Lưu ý: onAvailable chạy trên luồng phụ (Background Thread)
                Log.d("dsfsfsfsf", "onAvailable: ${Thread.currentThread().name}")
                // Posts the request to the main thread's queue, so it runs after the main-thread
                // work already queued.
                runOnUiThread {
                    NativeAdManager.instance.requestAds()
                }
            }

            override fun onLost(network: Network) {
                Log.d("dsfsfsfsf", "onLost: ")
            }
        }

        try {
            connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From API 24 the callback follows the system default network; older versions use a
            // request limited to networks with internet capability.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback)
            } else {
                val request =
                    NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build()
                connectivityManager.registerNetworkCallback(request, networkCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return networkCallback
    }

    private fun unregisterNetworkCallback() {
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun release() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stateSaved = false
        // Registered at the start of onCreate and kept until onDestroy, so it covers the whole
        // activity lifetime.
        networkCallback = registerNetworkCallback()
        createBinding()
        if (isEventBusEnabled()) {
            // Registered before the init hooks run, so subscriber methods are already active
            // during setup.
            EventBus.getDefault().register(this as Any)
        }
        // Reading binding here creates the view before initViews needs it.
        setContentView(binding.root)
        initViews(savedInstanceState)
        initData()
        initListeners()
        initObservers()
    }

    override fun onDestroy() {
        // Unregisters before release and super.onDestroy, so no network callback arrives after
        // teardown begins.
        unregisterNetworkCallback()
        coroutineJob?.cancel()
        coroutineJob = null
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this as Any)
        }
        release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        stateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stateSaved = true
        super.onSaveInstanceState(outState)
    }

    interface DismissListener {
        fun onDismiss()
        /**
         * Has an empty default, so implementers only need onDismiss.
         */
        fun onProgress(progress: Int) {}
    }
}
