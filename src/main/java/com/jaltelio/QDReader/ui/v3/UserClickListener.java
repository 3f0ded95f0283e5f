/*
 * Handles the user screen's buttons: back finishes the activity, edit flips edit mode and then
 * reloads the user list, and the user button calls goBack.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class UserClickListener implements View.OnClickListener {
    final UserActivity activity;

    UserClickListener(UserActivity paramUserActivity) {
        this.activity = paramUserActivity;
    }

    @Override
    public final void onClick(View paramView) {
        if (paramView.getId() == R.id.btnBack) {
            activity.finish();
        } else if (paramView.getId() == R.id.btnEdit) {
            activity.editMode = (!this.activity.editMode);
            activity.loadUsers();
        } else if (paramView.getId() == R.id.user_btn) {
            activity.goBack();
        }
    }
}
