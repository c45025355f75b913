/*
 * Empty marker posted on the default EventBus once the redirect lists are ready.
 */
package com.valtano;

public class RedirectsLoadedEvent {

    public RedirectsLoadedEvent() {
    }
}
