/*
 * Picks an agent through its picture button and shows the name. It logs in at once when no
 * password is needed or in controller mode; otherwise the login waits for the pin pad's enter.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WaiterButtonListener implements ActionListener
{
	private WaiterLoginPanel owner;
	private Agent agent;

	WaiterButtonListener(WaiterLoginPanel owner, Agent agent)
	{
		this.owner = owner;
		this.agent = agent;
	}

	public final void actionPerformed(ActionEvent e)
	{
		this.owner.ospatar.setText(this.agent.name);
		if(!this.owner.passwordNeeded || this.owner.controllerMode)
			this.owner.login(this.owner.passwordNeeded, this.owner.controllerMode);
	}
}
