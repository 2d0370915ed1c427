/*
 * Passes each Event's content to the callback, skipping null events and any for which
 * getContentIfNotHandled returns null.
 */
package jp.soltara.tixpluslib.ticket

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
