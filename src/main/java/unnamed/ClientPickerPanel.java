/*
 * Builds a three-row panel for choosing a client: a PersFizicaField picker, a read-only details
 * field filled on selection, and OK, edit and new-client buttons. The button listeners record the
 * outcome in this panel's fields and dispose dialog when it has been set. A caller therefore
 * assigns dialog before showing it, and reads selected, selectedClient, mustAdd and mustEdit once
 * it closes.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.ixsanix.utils.Client;

public final class ClientPickerPanel extends JPanel
{
    PersFizicaField pacienti;
    /**
     * Id of the chosen client; -1 means no client was picked or a new client was requested.
     */
    public  int          selected    = -1;
    public  boolean      mustAdd     = false;
    boolean      mustEdit    = false;
    JTextField           cnp;
    JDialog      dialog;
    public  Client       selectedClient;

    public ClientPickerPanel()
    {
        GridBagConstraints cnstrs;
        JButton addClient;
        JButton ok;
        JButton update;
        
        this.setLayout(new GridBagLayout());
        cnstrs = new GridBagConstraints();
        cnstrs.fill = GridBagConstraints.BOTH;
        cnstrs.insets = new Insets(2, 2, 2, 2);
        cnstrs.weightx = 1;
        cnstrs.weighty = 1;
        cnstrs.gridheight = 1;
        cnstrs.gridwidth = 1;
        cnstrs.anchor = GridBagConstraints.CENTER;
        
        addClient = new JButton("Pacient nou");
        ok = new JButton("OK");
        update = new JButton("Modifica");
        
        cnstrs.gridx = 0;
        cnstrs.gridy = 0;
        this.add(new JLabel(UiStrings.pacient), cnstrs);
        cnstrs.gridx++;
        pacienti = new PersFizicaField();
        this.add(pacienti, cnstrs);
        
        cnstrs.gridy++;
        cnstrs.gridx = 0;
        add(new JLabel("Detalii"), cnstrs);
        cnstrs.gridx++;
        cnp = new JTextField(10);
        // Not focusable, so the user only reads the text that PatientSelectionHandler writes here.
        cnp.setFocusable(false);
        this.add(cnp, cnstrs);
        
        
        // Selecting a client in the picker rewrites the details field with either a CNP or an
        // address.
        pacienti.listeners.add(new PatientSelectionHandler(this));

    
        // The button row uses three columns, while the rows above use two.
        cnstrs.gridy++;
        cnstrs.gridx = 0;
        this.add(ok, cnstrs);
        ok.addActionListener(new OkButtonListener(this));
        cnstrs.gridx++;
        this.add(update, cnstrs);
        update.addActionListener(new ModifyButtonListener(this));
        cnstrs.gridx++;
        this.add(addClient, cnstrs);
        addClient.addActionListener(new NewPatientButtonListener(this));
        cnp.requestFocus();
    }
}
