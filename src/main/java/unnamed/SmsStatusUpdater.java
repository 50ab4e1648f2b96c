package unnamed;

import java.util.Collection;

/**
 * Both methods take the same receiver and the same collection of messages.
 */
public interface SmsStatusUpdater
{
	void updateStatuses(String receiver, Collection<String> smsList);

	void updateEach(String receiver, Collection<String> smsList);
}
