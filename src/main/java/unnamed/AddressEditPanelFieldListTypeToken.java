package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.utils.address.AddressEditPanelField;

/**
 * Subclassing keeps the element type, which erasure would lose when Gson reads lists.
 */
public final class AddressEditPanelFieldListTypeToken extends TypeToken<List<AddressEditPanelField>> {}
