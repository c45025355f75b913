package com.norderel.addmusictovideo.base

import androidx.lifecycle.ViewModel

/**
 * Base of the small view models that a dialog holds (the custom noise level); it adds nothing to
 * ViewModel.
 */
abstract class BaseModel : ViewModel()
