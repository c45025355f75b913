package com.valrirex.voicechanger2.event

//closed class for project events

sealed class SealedEvent
