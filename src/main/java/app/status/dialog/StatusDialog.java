// PLACEHOLDER until issue 3 merges
package app.status.dialog;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The long-press preview dialog (written by issue 3): here only its Builder, as the screens build it.
 */
public class StatusDialog {

    public static class Builder {
        public ViewGroup anchor;
        public RecyclerView recyclerView;
        public int layoutId;

        public Builder(Activity activity) {
        }

        public StatusDialog build() {
            return new StatusDialog();
        }
    }
}
