package unnamed;

import java.util.Vector;

/**
 * "Item" Provider Support.
 */
public interface ItemProvider {


    boolean matches(LicenseBean bean);

    Vector<NameValue> getItems();

    Vector<NameValue> getSelected();

    Vector<NameValue> getAvailable();

    Vector<NameValue> getHidden();

    Integer getCount();
}
