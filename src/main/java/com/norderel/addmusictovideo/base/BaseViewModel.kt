package com.norderel.addmusictovideo.base

import androidx.lifecycle.ViewModel

/**
 * The view models of the screens (remove noise and its preview) extend this; it adds nothing to
 * ViewModel.
 */
abstract class BaseViewModel : ViewModel()
