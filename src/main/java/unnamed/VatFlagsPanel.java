/*
 * Panel of checkboxes, one per given name, set and read by name. An unknown name makes setFlag and
 * getFlag throw NullPointerException.
 */
package unnamed;

import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class VatFlagsPanel extends JPanel {

	private Hashtable<String, JCheckBox> flags = new Hashtable<>();

	public VatFlagsPanel(String... names) {
		for (String name : names) {
			JCheckBox box = new JCheckBox(name);
			flags.put(name, box);
			add(box);
		}
	}

	public void setFlag(String name, boolean value) {
		flags.get(name).setSelected(value);
	}

	public boolean getFlag(String name) {
		return flags.get(name).isSelected();
	}
}
