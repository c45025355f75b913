package com.valrirex.voicechanger2.event

//base class for project events; the Java events pass null to it

abstract class SealedEvent(@Suppress("UNUSED_PARAMETER") marker: Any?)
