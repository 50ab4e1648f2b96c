/*
 * Cancel handler: clears the chosen name, the typed password and the keyed code, stops listening
 * for card reads, and tells the parent that no agent was selected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.logic.RestLogic;


final class CancelButtonListener implements ActionListener
{
	private WaiterLoginPanel owner;

	CancelButtonListener(WaiterLoginPanel owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e)
	{
		this.owner.ospatar.setText("");
		this.owner.setParola("");
		this.owner.codAutentificare = "";
		BaseModule ba = RestLogic.getInstance().baseModule;
		this.owner.detachCardListener(ba);
		this.owner.parent.selectAgent(null);
	}
}
