/*
 * A form for a client's financial data: agent, due days, credit, notes and guarantee, with one
 * label and field per row. The agents of group_agenti are loaded from AgentRegistry once, in the
 * constructor, and getSelectedAgentId maps the combo choice back to an id. The text fields are
 * public and are filled and read by the owner; nothing here parses or checks them.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public final class FinancialPanel extends JPanel {

    public JTextField observatii, nrZileScadenta, credit, garantie;
    public JComboBox agenti;

    public FinancialPanel() {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.insets = new Insets(2, 0, 2, 0);
        c.gridy = 0;
        c.gridx = 0;
        add(new JLabel("Agentul"), c);

        c.gridx++;
        agenti = new JComboBox();
        add(agenti, c);

        c.gridy++;
        c.gridx = 0;
        add(new JLabel("Zile scadenta"), c);
        c.gridx++;

        nrZileScadenta = new JTextField("");
        add(nrZileScadenta, c);

        c.gridy++;
        c.gridx = 0;
        add(new JLabel("Credit"), c);
        c.gridx++;

        credit = new JTextField("");
        add(credit, c);

        c.gridy++;
        c.gridx = 0;
        add(new JLabel("Observatii"), c);
        c.gridx++;

        observatii = new JTextField("");
        add(observatii, c);

        c.gridy++;
        c.gridx = 0;
        add(new JLabel("Garantie"), c);
        c.gridx++;

        garantie = new JTextField("");
        add(garantie, c);

        // Loaded only here, so agents added to the group later appear only in a newly built panel.
        Vector vector = AgentRegistry.getInstance()
                .getAgentsInGroup("group_agenti");
        LoggerFactory$1.replaceItemsForCombo(agenti, vector);

        setBorder(new TitledBorder("Financiare"));

    }

    /**
     * Returns the chosen Agent's id, or -1 when anythingButAllSelected rejects the current choice.
     * The selected item is cast to Agent.
     */
    public final int getSelectedAgentId() {
        int result = -1;
        if (LoggerFactory$1.anythingButAllSelected(agenti)) {
            result = ((Agent) agenti.getSelectedItem()).id;
        }
        return result;
    }

}
