/*
 * Click handler with two modes. For kind 0 it treats the owner as a ReportsActivity, stores the
 * index as its selected tab and refreshes the tab highlight and then the content. For any other
 * kind it treats the owner as a SubscribersActivity, stores the index as its filter mode, rebuilds
 * the UI and reloads subscribers.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bradetor.otoparkkolay.ReportsActivity;
import com.bradetor.otoparkkolay.SubscribersActivity;

/** Click listener that passes a tab index to its owning reports or subscribers activity. */
public final class IndexClickListener implements View.OnClickListener {

    public final int kind;
    public final AppCompatActivity owner;
    public final int index;

    public IndexClickListener(int index, int kind, AppCompatActivity owner) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // The owner must match the kind, or this cast throws ClassCastException.
                ReportsActivity activity = (ReportsActivity) owner;
                activity.selectedTab = index;
                activity.updateTabHighlight();
                activity.renderContent();
                return;
            }
            default: {
                SubscribersActivity activity = (SubscribersActivity) owner;
                activity.filterMode = index;
                activity.buildUi();
                activity.loadSubscribers();
                return;
            }
        }
    }
}
