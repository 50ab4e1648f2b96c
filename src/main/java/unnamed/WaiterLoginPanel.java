/*
 * Swing panel where an operator picks themselves from a grid of picture buttons and signs in by
 * password, typed code or card. The left side lists active agents and captures keystrokes for
 * codes; the right side shows the chosen name, a masked password fed by the pin pad, and a cancel
 * button. The helper listeners write directly into the package-private fields ospatar, parola,
 * codAutentificare and retries, and they call login or detachCardListener. login always ends by
 * passing parent.selectAgent either the agent or null.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.prinezo.utils.noarch.Logger;

public final class WaiterLoginPanel extends JPanel
{

	public AgentSelectionListener parent;
	private JPasswordField password = new JPasswordField(5);
	JLabel ospatar = new JLabel("");
	String parola = "";
	String codAutentificare = "";
	int retries = 0;
	public JPanel waitersPanel;
	private Insets insets = new Insets(4, 4, 4, 4);
	private JPanel rightPanel;
	boolean controllerMode;
	boolean passwordNeeded;
	private boolean allowPasswords;
	/**
	 * Read only by refreshWaiters: 1 lists group_fo_users, and any other value lists
	 * group_receptioneri. It is still 0 during the constructor's first refresh, so a value of 1
	 * takes effect only on a later refreshWaiters call.
	 */
	public int tipLocatie;
	/**
	 * Sets the number of columns per row; zero or a negative value never equals gridx, so all
	 * agents stay on one row.
	 */
	private int waitersPerLine;
	/**
	 * The exact length a keyed code must reach to trigger a login, and the minimum length a card
	 * message needs before it is looked up.
	 */
	int codAutentificareLength;
	private int fontSize;
	public CardListener loginWithCardEvent;

	/**
	 * Builds two columns: the scrollable agent grid takes all spare width (weightx 1.0), and the
	 * selection panel keeps its preferred width. The card listener is registered only when
	 * RestLogic has a base module.
	 */
	public WaiterLoginPanel(AgentSelectionListener parent, boolean controllerMode, boolean passwordNeeded, boolean allowPasswords, int waitersPerLine, int codAutentificareLength, int fontSize)
	{
		this.passwordNeeded = passwordNeeded;
		this.allowPasswords = allowPasswords;
		this.waitersPerLine = waitersPerLine;
		this.codAutentificareLength = codAutentificareLength;
		this.fontSize = fontSize;

		this.parent = parent;
		this.controllerMode = controllerMode;

		this.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.CENTER;
		c.insets = this.insets;
		c.weighty = 1.0;
		c.gridwidth = 1;

		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;

		c.gridx = 0;
		this.waitersPanel = new JPanel(new GridBagLayout());
		this.waitersPanel.setBorder(new TitledBorder(UiStrings.operator));
		this.refreshWaiters();
		this.waitersPanel.addKeyListener(new CodeKeyListener(this));
		this.waitersPanel.setFocusable(true);
		this.add(new JScrollPane(this.waitersPanel), c);

		c.fill = GridBagConstraints.VERTICAL;
		c.weightx = 0.0;

		c.gridx = 1;
		JPanel ospatarSelectatPanel = new JPanel(new GridBagLayout());
		ospatarSelectatPanel.setBorder(new TitledBorder(UiStrings.selectie));
		GridBagConstraints c1 = new GridBagConstraints();
		c1.fill = GridBagConstraints.VERTICAL;
		c1.insets = this.insets;
		c1.weightx = c1.weighty = 0.0;
		c1.gridx = c1.gridy = 0;

		c1.anchor = GridBagConstraints.WEST;
		ospatarSelectatPanel.add(new JLabel(UiStrings.operator), c1);
		c1.gridx = 1;
		// Replaces the field's initial label, so the label placed in the panel is the one that
		// login and the listeners read.
		this.ospatar = new JLabel("");
		c1.anchor = GridBagConstraints.EAST;
		ospatarSelectatPanel.add(this.ospatar, c1);

		c1.gridx = 0;
		c1.gridy++;
		c1.anchor = GridBagConstraints.WEST;
		ospatarSelectatPanel.add(new JLabel(UiStrings.parola), c1);
		c1.gridx = 1;
		c1.anchor = GridBagConstraints.EAST;
		// Not editable, so the password changes only through setParola, which the pin pad drives.
		this.password.setEditable(false);
		ospatarSelectatPanel.add(this.password, c1);

		c1.gridx = 0;
		c1.gridy++;
		c1.gridwidth = 2;
		c1.anchor = GridBagConstraints.CENTER;
		PinPadPanel pinPad = new PinPadPanel(this.fontSize);
		pinPad.setListener(new PinPadListener(this));
		ospatarSelectatPanel.add(pinPad, c1);

		c1.gridx = 0;
		c1.gridy++;
		c1.gridwidth = 2;
		c1.anchor = GridBagConstraints.SOUTH;
		JButton cancelButton = new JButton(UiStrings.renunta);
		cancelButton.addActionListener(new CancelButtonListener(this));
		// Kept unfocusable so that clicking it leaves keyboard focus on the agent grid, which
		// collects typed codes.
		cancelButton.setFocusable(false);
		ospatarSelectatPanel.add(cancelButton, c1);

		this.rightPanel = ospatarSelectatPanel;
		this.add(this.rightPanel, c);

		BaseModule ba = RestLogic.getInstance().baseModule;
		if(ba != null)
		{
			this.loginWithCardEvent = new CardCodeListener(this, new StringBuffer());
			ba.addObjectListener(this.loginWithCardEvent, 701);
		}
		this.waitersPanel.requestFocus();
	}

	/**
	 * Rebuilds the grid from the registry, skipping inactive agents and starting a new row after
	 * waitersPerLine buttons; with 3 per line, the fourth active agent goes to gridx 0, gridy 1.
	 */
	public final void refreshWaiters()
	{
		this.waitersPanel.removeAll();

		GridBagConstraints waiterGbc = new GridBagConstraints();
		waiterGbc.fill = GridBagConstraints.BOTH;
		waiterGbc.anchor = GridBagConstraints.CENTER;
		waiterGbc.insets = this.insets;
		waiterGbc.weightx = 1.0;
		waiterGbc.weighty = 0.0;
		waiterGbc.gridx = waiterGbc.gridy = 0;
		Collection op = null;
		if(this.tipLocatie == 1)
			op = AgentRegistry.getInstance().getAgentsInGroup("group_fo_users");
		else
			op = AgentRegistry.getInstance().getAgentsInGroup("group_receptioneri");
		for(Iterator i = op.iterator(); i.hasNext();)
		{
			Agent agent = (Agent)i.next();
			if(agent.active)
			{
				JPanel waiterPanel = this.createWaiterPanel(agent);
				this.waitersPanel.add(waiterPanel, waiterGbc);
				waiterGbc.gridx++;
				if(waiterGbc.gridx == this.waitersPerLine)
				{
					waiterGbc.gridx = 0;
					waiterGbc.gridy++;
				}
			}
		}
	}

	/**
	 * Each cell holds a picture button above the agent's name; the picture is the name plus .gif,
	 * with nobody.gif used when that image can't be loaded.
	 */
	private JPanel createWaiterPanel(Agent agent)
	{
		JPanel waiterPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = this.insets;
		gbc.weightx = gbc.weighty = 0.0;
		gbc.gridx = gbc.gridy = 0;
		ImageIcon image;
		image = AppUtils.loadImage(agent.name + ".gif");
		if(image == null)
			image = AppUtils.loadImage("nobody.gif");
		JButton waiterPicture = new JButton(image);
		WaiterButtonListener waiterButtonListener = new WaiterButtonListener(this, agent);
		waiterPicture.addActionListener(waiterButtonListener);
		waiterPicture.setFocusable(false);
		waiterPanel.add(waiterPicture, gbc);
		gbc.gridy++;
		waiterPanel.add(new JLabel(agent.name), gbc);

		return waiterPanel;
	}

	/**
	 * Authenticates the shown name with the current password and keyed code. Controller mode drops
	 * the password requirement and sets the allowPasswords field to true, which affects later
	 * calls as well. The password is cleared after every attempt, and both outcomes detach the
	 * card listener and report to the parent, with null on failure.
	 */
	final void login(boolean passwordNeeded, boolean mode)
	{
		AgentRegistry ar = AgentRegistry.getInstance();
		String name = this.ospatar.getText();
		if(mode)
		{
			passwordNeeded = false;
			allowPasswords = true;
		}
		BaseModule ba = RestLogic.getInstance().baseModule;
		Agent agent = ar.authenticate(name,
									  this.parola,
									  this.codAutentificare,
									  this.allowPasswords,
									  passwordNeeded);
		this.setParola("");
		if(agent != null)
		{
			this.ospatar.setText("");
			this.detachCardListener(ba);
			this.parent.selectAgent(agent);
		}
		else
		{
			this.retries++;
			if(this.retries > 0)
			{
				this.retries = 0;
				this.ospatar.setText("");
				this.setParola("");
				this.detachCardListener(ba);
				this.parent.selectAgent(null);
			}
		}
	}

	void setParola(String s)
	{
		this.parola = s;
		this.password.setText(this.parola);
	}

	/**
	 * Clears the reference in every case, so repeat calls remove nothing.
	 */
	void detachCardListener(BaseModule baseModule)
	{
		if(baseModule != null)
		{
			if(this.loginWithCardEvent != null)
				baseModule.removeObjectListener(this.loginWithCardEvent);
		}
		this.loginWithCardEvent = null;
	}
}
