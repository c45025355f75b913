package com.valrirex.voicechanger2.base.base_adapter;

/**
 * Any type may implement this; there is no contract to fulfil.
 */
public interface AdapterItem {

    // Marker interface - no methods or properties needed!

}
