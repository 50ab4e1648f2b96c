/*
 * Builds the module's panel: a scrolling message area above two buttons, one to reload products
 * and one to restart communication, each handled by its own listener that is given this panel.
 * doStuff also prefixes the frame title with the module name and registers a
 * NativeOnlineLogAppender on the CommunicationService, so log events reach this panel.
 */
package ro.ixsanix.restaurant.modules.nativeonline.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import unnamed.AccesLogMessages;
import unnamed.Callback;
import unnamed.CommunicationService;
import unnamed.ModulePanel;
import unnamed.NativeOnlineLogAppender;
import unnamed.ReloadProductsListener;
import unnamed.RestartCommunicationListener;

public class NativeOnlineMain extends ModulePanel implements Callback {

    private JTextArea messages;

    private JButton reloadProduse;
    private JButton restartCom;

    public static String moduleName = "";


    /**
     * initializes the module user interface
     */
    @Override
    public void doStuff() {
        // Each call prepends the name again and adds another appender; a name "X" and a title "T"
        // give "X = T".
        AccesLogMessages.frame.setTitle(moduleName + " = " + AccesLogMessages.frame.getTitle());
        CommunicationService.getInstance().addObjectListener(new NativeOnlineLogAppender(this), 501);

        setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        Insets in = new Insets(2, 2, 2, 2);
        c.insets = in;

        // The text area spans both columns and takes all extra space.
        c.weightx = 1;
        c.weighty = 1;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        messages = new JTextArea(20, 120);
        JScrollPane scroller = new JScrollPane(messages);
        add(scroller, c);


        // The buttons sit side by side in the next row with weighty 0, so they keep their height
        // when the panel is resized.
        c.weighty = 0;
        c.gridwidth = 1;
        c.gridy++;
        c.gridx = 0;

        reloadProduse = new JButton("Reincarca produse");
        reloadProduse.addActionListener(new ReloadProductsListener(this));
        add(reloadProduse, c);

        c.gridx = 1;

        restartCom = new JButton("Restart com");
        restartCom.addActionListener(new RestartCommunicationListener(this));
        add(restartCom, c);
    }

    @Override
    public final void run() {

    }

    /**
     * Static accessor for the private text area.
     */
    public static JTextArea getMessages(NativeOnlineMain nativeOnlineMain) {
        return nativeOnlineMain.messages;
    }
}
