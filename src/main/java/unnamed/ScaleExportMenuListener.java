/*
 * Mouse listener that, on any press, builds a fresh popup listing the supported scale export
 * formats and shows it at the press point. Each item's action receives this listener, from which
 * it reads the parent component for dialogs and the RestLogic that performs the export.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.logic.RestLogic;

/**
 * Popup menu for exporting the scale codes
 */
public final class ScaleExportMenuListener extends MouseAdapter
{
    /**
     * container
     */
    final Component component;

    /**
     * logic
     */
    final RestLogic   logic;

    /**
     * @param c c
     * @param restLogic logic
     */
    public ScaleExportMenuListener(Component c, RestLogic restLogic)
    {
        super();
        // component and logic are package-visible so each export listener can read them through
        // its menu reference.
        component = c;
        logic = restLogic;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void mousePressed(MouseEvent e)
    {
        // A new menu and new listeners are created on every press, with no check of which mouse
        // button was used.
        final JPopupMenu menu = new JPopupMenu();

        final JMenuItem datecs = new JMenuItem("Datecs DT15");
        datecs.addActionListener(new DatecsExportListener(this));
        menu.add(datecs);

        // cas
        final JMenuItem cas = new JMenuItem("CAS");
        cas.addActionListener(new CasExportListener(this));
        menu.add(cas);

        // digi
        final JMenuItem digi = new JMenuItem("Digi");
        digi.addActionListener(new DigiExportListener(this));
        menu.add(digi);

        // aclas
        final JMenuItem aclasPlu = new JMenuItem("Aclas LS2X - fisier PLU.txt");
        // The one-argument constructor fixes the Aclas PLU.txt title and format for this item.
        aclasPlu.addActionListener(new AclasPluExportListener(this));
        menu.add(aclasPlu);

        // dibal
        final JMenuItem dibal = new JMenuItem("Dibal");
        dibal.addActionListener(new DibalExportListener(this));
        menu.add(dibal);

        // aclas
        final JMenuItem aclas = new JMenuItem("Aclas fisier XLS");
        // Separate from the PLU.txt item above; this one exports to an XLS file.
        aclas.addActionListener(new AclasXlsExportListener(this));
        menu.add(aclas);

        // bizerba
        final JMenuItem bizerba = new JMenuItem("Bizerba");
        bizerba.addActionListener(new BizerbaExportListener(this));
        menu.add(bizerba);

        // Shown at the press location relative to the component that received the event.
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

}
