/*
 * Combines the application and receiver injection contracts into the one type the builder returns.
 */
package com.valrirex.voicechanger2;

import com.valrirex.voicechanger2.notification.ReceiverComponent;

public abstract class InjectorBase implements
    ApplicationInjector, ReceiverComponent {
}
