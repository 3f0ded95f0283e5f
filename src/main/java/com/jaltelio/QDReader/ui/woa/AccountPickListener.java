/*
 * Dialog button handler that passes the account and email arrays it was built with to the owner's
 * activity, which then shows the security card dialog.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

final class AccountPickListener implements android.content.DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        owner.activity.showSecurityCardDialog(accounts, emails);
    }

    private final String accounts[];
    private final String emails[];
    final InputSubmitListener owner;

    AccountPickListener(InputSubmitListener owner, String accounts[], String emails[]) {
        this.owner = owner;
        this.accounts = accounts;
        this.emails = emails;
    }
}
