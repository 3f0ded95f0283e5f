/*
 * Builds completion candidates for the account field by joining the typed text to each entry of
 * the adapter's accounts array. When results are published, it shows or hides the activity's
 * nickname drop-down depending on whether the text contains an @.
 */
package com.jaltelio.QDReader.ui.woa;

import android.widget.Filter;

import java.util.ArrayList;

final class AccountSuggestFilter extends Filter {
	final AccountAdapter host;

	private AccountSuggestFilter(AccountAdapter accountAdapter) {
		super();
		host = accountAdapter;
	}

	// Package-visible entry point used by the adapter.
	AccountSuggestFilter(AccountAdapter accountAdapter, byte marker) {
		this(accountAdapter);
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		final FilterResults filterResults = new FilterResults();
		filterResults.count = host.accounts.length;
		final ArrayList<String> accountList = new ArrayList<String>();

		String accountInput = constraint.toString();
		// With an @, the part from the first @ onward is the filter. For example "bob@ex" gives
		// "@ex", and only entries containing "@ex" are kept, each prefixed with "bob".
		if (accountInput.indexOf("@") >= 0) {
			final String accountFilter = accountInput.substring(accountInput
					.indexOf("@"));
			final String typedAccountName = accountInput.substring(0,
					accountInput.indexOf("@"));

			for (int count = 0; count < host.accounts.length; count++)
				if (host.accounts[count].contains(accountFilter))
					accountList.add(typedAccountName + host.accounts[count]);
		} else {
			// Without an @, every entry is kept and appended to the whole input.
			for (int count = 0; count < host.accounts.length; count++) {
				accountList.add(constraint + host.accounts[count]);
			}
		}

		filterResults.values = accountList;

		return filterResults;
	}

	@Override
	protected final void publishResults(CharSequence constraint,
			FilterResults results) {
		// A drop-down height of 200 shows suggestions once an @ is typed, and 0 hides them. Either
		// way the adapter is told its data changed.
		if (constraint.toString().indexOf("@") >= 0) {
			AccountAdapter.getActivity(host).nicknameInput
					.setDropDownHeight(200);
			host.notifyDataSetChanged();
		} else {
			AccountAdapter.getActivity(host).nicknameInput
					.setDropDownHeight(0);
			host.notifyDataSetChanged();
		}
	}

}
