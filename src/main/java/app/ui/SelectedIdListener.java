package app.ui;

import android.widget.CompoundButton;

/**
 * Keeps SelectedMembers.ids in step with one member's checkbox. BackgroundTask kind 3
 * requires the set to be non-empty for audience "selected".
 */
public final class SelectedIdListener implements CompoundButton.OnCheckedChangeListener {
    public final long id;

    public SelectedIdListener(long id) {
        this.id = id;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
        long memberId = this.id;
        if (isChecked) {
            SelectedMembers.ids.add(memberId);
        } else {
            SelectedMembers.ids.remove(memberId);
        }
    }
}
