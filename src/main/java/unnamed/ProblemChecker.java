/*
 * Counts, from 0 to 2, how many of a row's phone and email fail Validators.correctString; the
 * ClientRow overload reads its client's mobile phone and email.
 */
package unnamed;

import ro.prinezo.android.foodtablet.Enums;
import ro.prinezo.utils.noarch.Validators;

public class ProblemChecker {

	public int check(Enums row) {
		return (Validators.correctString(row.phone) ? 0 : 1) + (Validators.correctString(row.email) ? 0 : 1);
	}

	public int check(ClientRow row) {
		return (Validators.correctString(row.client.getTelefonMobil()) ? 0 : 1) + (Validators.correctString(row.client.getEmail()) ? 0 : 1);
	}
}
