/*
 * Tests a LicenseBean for a match and supplies NamedValue vectors by group plus a count.
 */
package unnamed;

import java.util.Vector;

/**
 * "Item" Provider Support.
 */
public interface ItemProvider {


    boolean matches(LicenseBean bean);

    Vector<NamedValue> getItems();

    Vector<NamedValue> getSelected();

    Vector<NamedValue> getAvailable();

    Vector<NamedValue> getHidden();

    Integer getCount();
}
