package ro.ixsanix.facturi.gui;

import javax.swing.JPanel;

public class AddFacturaPanel extends JPanel {
}
