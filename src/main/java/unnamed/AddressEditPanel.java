/*
 * Builds a Swing form from a header's field list, using MigLayout. Each entry becomes a separator,
 * a combo box, a text field, a label or a button whose class is created by reflection. Text fields
 * are kept in fieldsMap by field type, and mandatory entries are kept in mandatoryFields. Combo
 * and key listeners write edits into the shared StructuredAddress and then call refreshAddress.
 * That method rebuilds the human-readable full address, shows it in its text field if there is
 * one, and tells mandatoryFieldsEventGenerator whether every mandatory field holds a string that
 * Validators.correctString accepts.
 */
package unnamed;

import java.awt.Color;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.address.ActionButtonInterface;
import ro.ixsanix.utils.address.AddressEditPanelField;
import ro.ixsanix.utils.address.AddressEditPanelHeader;
import ro.ixsanix.utils.address.AddressFieldType;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

/** Panou pentru editarea de adrese UI, generat pe baza header-ului trimis.
 */
public final class AddressEditPanel extends JPanel {
    /**
     * The address being edited, changed in place by applyComboSelection, applyFields and
     * refreshAddress, so anyone holding the same object sees the edits.
     */
    StructuredAddress                   address;

    /**
     * Only text fields are registered here, so applyFields can update the display of text fields
     * but not of combos.
     */
    Map<AddressFieldType, JTextField>   fieldsMap = new Hashtable(); //<fields reprezinta campurile editabile
    /**
     * Holds both combo and text entries marked mandatory; refreshAddress checks each of their
     * values on every refresh.
     */
    List<AddressEditPanelField>         mandatoryFields = new ArrayList();
    /**
     * Holds one ComboUpdateListener per combo; each is posted with invokeLater once buildFields
     * has created all components.
     */
    List<Runnable>                      comboUpdateActionList = new ArrayList<Runnable>();

    String                              toStringFormat = null;

    /**
     * On each refresh, listeners receive event code 1 with true only when all mandatory fields
     * pass the check.
     */
    public BaseModule mandatoryFieldsEventGenerator = new BaseModule();

    public AddressEditPanel(StructuredAddress                   address,
                            String                              toStringFormat,
                            AddressEditPanelHeader              header)
    {
        super(new MigLayout(header.getLayoutConstraints(), header.getColumnConstraints(), header.getRowConstraints()));
        this.toStringFormat = toStringFormat;
        // The format is also stored in the static StructuredAddress.defaultFormatter, so it is
        // shared beyond this panel instance.
        StructuredAddress.defaultFormatter = toStringFormat;
        this.address = address;

        // buildFields ends with refreshAddress, so the first mandatory-field notification fires
        // while the constructor is still running.
        buildFields(address, header.getFields());

    }

    /**
     * A count above 0 attaches an EditableClickListener and disables the component; exactly 0
     * enables it; a negative count disables it with no listener. For example, a count of 2
     * installs a listener built with 2, then calls setEnabled(false).
     */
    private static void applyEditableClicks(JComponent c, int count)
    {
        if(count > 0 )
        {
            c.addMouseListener(new EditableClickListener(c, count));
        }
        else if(count == 0)
        {
            c.setEnabled(true);
            return;
        }
        c.setEnabled(false);
    }

    /**
     * Focus is requested through invokeLater because this runs before the component is added. The
     * request therefore executes after buildFields returns, once the component is in the panel.
     */
    private static void requestInitialFocus(JComponent c)
    {
        c.setFocusable(true);
        Runnable runnable = new FocusRequester(c);
        SwingUtilities.invokeLater(runnable);
    }



    private void buildFields(StructuredAddress address, List<AddressEditPanelField> flds)
    {
        for(AddressEditPanelField fld:flds)
        {
            // Conditions are tested in order (separator, bound field, label, button class name),
            // so each entry produces at most one component.
            if(fld.isSeparator())
            {
                add(new JSeparator(), fld.getLayout());
            }
            else if(fld.getField() != null)
            {
                // A field with enumerated values becomes a combo box; a field without them becomes
                // a free-text field.
                if(fld.getEnumeratedValues() != null)
                {

                    JComboBox combo = new JComboBox(fld.getEnumeratedValues().toArray());

                    String val = address.getField(fld.getField());
                    // When the stored value is null, the first option is selected, so the
                    // enumerated values must not be empty. A stored value that is not among the
                    // options leaves the combo on its default selection.
                    if(val != null)
                        combo.setSelectedItem(val);
                    else
                        combo.setSelectedIndex(0);

                    // pt actualizare a value-urilor
                    comboUpdateActionList.add(new ComboUpdateListener(this, combo, fld));

                    combo.setFocusable(fld.isFocusable());
                    if(fld.isFocusCycleRoot())requestInitialFocus(combo);
                    // Invisible fields still get their component, listeners and mandatory
                    // registration; they are simply not added to the panel.
                    if(fld.isVisible())
                        add(combo, fld.getLayout());
                    combo.addActionListener(new ComboActionListener(this, combo, fld));

                    applyEditableClicks(combo, fld.getEditableClickCount());

                    if(fld.isMandatory())
                    {
                        // Mandatory inputs are marked with a pink background.
                        combo.setBackground(Color.pink);
                        mandatoryFields.add(fld);

                    }


                }
                else
                {
                    JTextField textField = new JTextField();
                    // Registered before listeners and before the final refresh, so refreshAddress
                    // and applyFields can find the text field by its type.
                    fieldsMap.put(fld.getField(), textField);
                    String val = address.getField(fld.getField());
                    if(val == null)
                        textField.setText("");
                    else
                        textField.setText(val);

                    textField.setFocusable(fld.isFocusable());
                    if(fld.isFocusCycleRoot())requestInitialFocus(textField);

                    // As with combos, visibility only decides whether the component is placed in
                    // the layout.
                    if(fld.isVisible())
                        add(textField, fld.getLayout());
                    textField.addKeyListener(new FieldKeyListener(this, textField, address, fld));
                    applyEditableClicks(textField, fld.getEditableClickCount());

                    if(fld.isMandatory())
                    {
                        textField.setBackground(Color.pink);
                        mandatoryFields.add(fld);
                    }
                }
            }
            else if(Validators.correctString(fld.getLabel()))
            {
                String layout = fld.getLayout();
                String label = fld.getLabel();
                boolean isVisible = fld.isVisible();
                boolean isMandatory = fld.isMandatory();
                // Repeats the outer label check; only the visibility condition is new here.
                if(Validators.correctString(label) && isVisible)
                {
                    JLabel jLabel = new JLabel(label+(isMandatory?" *":""));
                    if(isMandatory)
                    {
                        jLabel.setBackground(Color.pink);
                    }
                    add(jLabel, layout);
                }

            }
            else if (Validators.correctString(fld.getButtonClassname()))
            {
                try {
                    // The class is loaded by name, and the first entry of getConstructors is
                    // called with no arguments; the result must implement ActionButtonInterface.
                    // The four caught exceptions are logged and the button is skipped. A wrong
                    // type, a class with no public constructor, or a constructor needing arguments
                    // throws out of buildFields instead.
                    Class clazz = Class.forName(fld.getButtonClassname());
                    Constructor constructor = clazz.getConstructors()[0]; // cu un constructor fara parametri
                    ActionButtonInterface actionButton = (ActionButtonInterface)constructor.newInstance();

                    JButton jbutton = new JButton(actionButton.getButtonText());

                    jbutton.setFocusable(fld.isFocusable());
                    if(fld.isVisible())
                        add(jbutton, fld.getLayout());
                    jbutton.addActionListener(new ButtonActionListener(this, actionButton, address, fld));

                    applyEditableClicks(jbutton, fld.getEditableClickCount());

                } catch (ClassNotFoundException e) {
                    Logger.logException(this, e);
                } catch (InvocationTargetException e) {
                    Logger.logException(this, e);
                } catch (InstantiationException e) {
                    Logger.logException(this, e);
                } catch (IllegalAccessException e) {
                    Logger.logException(this, e);
                }

            }
        }
        // Runs once, after every entry exists, so the full-address text field gets its formatted
        // value wherever it sits in the header.
        refreshAddress(address);

        // Posted to the event queue rather than run now, so these actions run after construction
        // has finished.
        for(Runnable r: comboUpdateActionList)
            SwingUtilities.invokeLater(r);

    }

    /**
     * HUMAN_READABLE_FULL_ADDRESS is derived state: it is rebuilt from toStringFormat and written
     * back into the address on every refresh, overwriting whatever it held. isOK starts true and
     * is never reset to true, so one failing mandatory field gives false; with no mandatory fields
     * the result is always true.
     */
    private void refreshAddress(StructuredAddress address)
    {
        String fullAddress;
        
        fullAddress = address.getAddressStringByFormat(toStringFormat);

        address.setField(AddressFieldType.HUMAN_READABLE_FULL_ADDRESS, fullAddress);
        JTextField tfAux = fieldsMap.get(AddressFieldType.HUMAN_READABLE_FULL_ADDRESS);

        if(tfAux != null)
            tfAux.setText(fullAddress);
        boolean isOK = true;
        for(AddressEditPanelField f: mandatoryFields)
        {
            if(!Validators.correctString(address.getField(f.getField())))
                isOK = false;
        }
        mandatoryFieldsEventGenerator.notifyObjectListeners(1, isOK);
    }

    // used by the field listeners to recompute the full address
    static void updateAddress(AddressEditPanel panel, StructuredAddress address)
    {
        panel.refreshAddress(address);
    }

    // used by the combo listeners to store the selected value
    static void applyComboSelection(AddressEditPanel panel, JComboBox combo, AddressEditPanelField fld)
    {
        // The cast assumes every combo item is a String, as the enumerated values passed to the
        // combo through toArray are.
        String selected = (String) combo.getSelectedItem();
        panel.address.setField(fld.getField(), selected);
        panel.refreshAddress(panel.address);
    }

    /**
     * Copies each entry into the address and into the matching text field, if one exists, then
     * refreshes once at the end rather than after every field. Combo fields change in the address,
     * but the combo keeps its shown selection.
     */
    public void applyFields(Map<AddressFieldType, String> fields)
    {
        for(AddressFieldType type: fields.keySet())
        {
            address.setField(type, fields.get(type));
            if(fieldsMap.get(type) != null)
                fieldsMap.get(type).setText(fields.get(type));
        }
        refreshAddress(address);
    }
}
