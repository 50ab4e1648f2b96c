/*
 * Shows a card picture loaded from AppContext, with a preview button and a print button
 * underneath. The buttons' listeners read this panel's parent, newPictureFile and actualPicture to
 * choose the name and file to pass on. selectPicture swaps in the picture for a person type and
 * clears any pending new file, so the listeners fall back to actualPicture.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public final class CardPicturePanel extends JPanel {

    JLabel img1;
    /**
     * When non-null, the preview and print listeners use this file instead of actualPicture;
     * selectPicture resets it to null.
     */
    public String newPictureFile;
    /**
     * Never null after selectPicture, which turns a null file into "". Before the first
     * selectPicture call it stays null.
     */
    String actualPicture;
    /**
     * Source of the client name used for preview and print; both listeners do nothing when it is
     * null.
     */
    NameProvider parent;
    
    private void setPicture(ImageIcon pi) {
        img1.setIcon(pi);
    }
    private JButton printPreview;
    private JButton print;

    public final void selectPicture(int personTypeId) {
        AppContext l = AppContext.getInstance();
        PictureInfo pi = l.loadPicture(personTypeId);
        setPicture(pi.icon);
        newPictureFile = null;
        actualPicture = pi.pictureFile;
        if (actualPicture == null) {
            actualPicture = "";
        }
    }

    public CardPicturePanel(NameProvider parent) {
        this.parent = parent;
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.insets = new Insets(2, 2, 2, 2);
        c.gridy = 0;
        c.gridx = 0;
        c.gridwidth = 2;
        // Starts with the picture that loadPicture returns for -1; actualPicture stays unset until
        // selectPicture runs.
        PictureInfo pi = AppContext.getInstance().loadPicture(-1);
        img1 = new JLabel();
        add(img1, c);
        setPicture(pi.icon);

        JFrame parentForDialogs = AccesLogMessages.frame;

        c.fill = GridBagConstraints.NONE;
        c.weighty = 0;
        c.gridwidth = 1;
        // The buttons go on the row under the picture, one per column, while the picture spans
        // both columns.
        c.gridy++;
        c.gridx = 0;
        printPreview = new JButton("Preview card");
        printPreview.addActionListener(new PreviewActionListener(this));
        add(printPreview, c);
        printPreview.setFocusable(false);
        c.gridx++;
        print = new JButton("Print card");
        print.addActionListener(new PrintActionListener(this, parentForDialogs));
        add(print, c);
        print.setFocusable(false);

        setBorder(new TitledBorder("Poza - click pentru a schimba"));

    }
}
