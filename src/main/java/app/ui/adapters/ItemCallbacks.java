/*
 * Holds the listener contract through which list adapters report a chosen language.
 */
package app.ui.adapters;

import app.model.Language;

/**
 * Callbacks of the selection lists.
 */
public class ItemCallbacks {

    public interface Listener {
        void onItemSelected(Language language);
    }
}
