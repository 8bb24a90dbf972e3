package picker

import com.ixnolor.android.core.platform.util.EventBus

/**
 * A system picker (document, photo) whose result is broadcast on [eventBus] under [eventName]; the
 * merged result callbacks (MultiCallback, ActionDispatcher) read both.
 */
class DocumentPicker(@JvmField val eventBus: EventBus, @JvmField val eventName: String)
