/*
 * Base for dialogs built from a view binding, with the same saved-state flag as BaseActivity.
 * onCreateView returns the binding root. onViewCreated registers with EventBus when enabled and
 * runs initViews, initListeners, initData and initObservers. onDestroyView unregisters and calls
 * releaseResources, so EventBus registration matches the view's lifetime. onStart styles the
 * dialog window: a transparent background by default, and full-screen size when enabled.
 */
package com.norderel.addmusictovideo.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus

abstract class BaseDialogFragment<T : ViewBinding> : DialogFragment() {
    private var eventBusEnabled: Boolean = false
    private var fullScreen: Boolean = false
    private val transparentBackground: Boolean = true
    private var stateSaved: Boolean = false

    private val lazyBinding by lazy {
        createBinding()
    }
    abstract fun createBinding(): T
    /**
     * False after onSaveInstanceState until the next onResume or onViewCreated.
     */
    fun isActiveState(): Boolean {
        return !stateSaved
    }

    open val binding: T
        get() = this.lazyBinding

    open fun isEventBusEnabled(): Boolean {
        return eventBusEnabled
    }

    open fun initViews() {

    }

    open fun initData() {}

    open fun initListeners() {}

    open fun initObservers() {}

    open fun isTransparentBackground(): Boolean {
        return transparentBackground
    }

    open fun isFullScreen(): Boolean {
        return fullScreen
    }

    open fun releaseResources() {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        createBinding()
        return binding.root
    }

    override fun onDestroyView() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this as Any)
        }
        releaseResources()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        stateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart; if the dialog or its window is null, styling is
        // skipped.
        dialog?.window?.apply {
            if (isTransparentBackground()) {
                // Color 0 is fully transparent, so only the binding's own backgrounds show.
                setBackgroundDrawable(ColorDrawable(0))
            }

            if (isFullScreen()) {
                // -1 is MATCH_PARENT, so the window fills both width and height.
                setLayout(-1, -1)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateSaved = false
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this as Any)
        }
        initViews()
        initListeners()
        initData()
        initObservers()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Shows only when no fragment with this tag is already in the manager, so repeated calls
        // do not stack duplicate dialogs.
        if (manager.findFragmentByTag(tag) == null) {
            show(manager.beginTransaction(), tag)
        }
    }
}
