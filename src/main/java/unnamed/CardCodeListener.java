/*
 * Handles a card read by resetting the shared buffer and copying the message into it, so each read
 * is judged alone. Once the text reaches the panel's code length, it looks up the agent with that
 * code. Both a match and a miss detach the card listener; a match passes the agent to the parent,
 * while a miss clears the name and password and passes null.
 */
package unnamed;

import ro.ixsanix.restaurant.logic.RestLogic;

public final class CardCodeListener implements CardListener
{
	private StringBuffer buffer;
	private WaiterLoginPanel owner;

	public CardCodeListener(WaiterLoginPanel owner, StringBuffer sb)
	{
		this.owner = owner;

		this.buffer = sb;
	}

	public final void handle(Object message)
	{
		this.buffer.setLength(0);
		this.buffer.append(message);
		String code = buffer.toString();
		if(code.length() >= this.owner.codAutentificareLength)
		{
			AgentRegistry ar = AgentRegistry.getInstance();
			BaseModule ba = RestLogic.getInstance().baseModule;
			Agent agent = ar.findByCode(code);
			if(agent != null)
			{
				this.owner.ospatar.setText("");
				this.owner.detachCardListener(ba);
				this.owner.parent.selectAgent(agent);
			}
			else
			{
				this.owner.retries++;
				if(this.owner.retries > 0)
				{
					this.owner.retries = 0;
					this.owner.ospatar.setText("");
					this.owner.setParola("");
					this.owner.detachCardListener(ba);
					this.owner.parent.selectAgent(null);
				}
			}
		}
	}
}
