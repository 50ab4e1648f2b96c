/*
 * Address fields listener that sets the company panel's two VAT flags from a field map. Both flags
 * are cleared first, and then each flag whose key is present in the map is set from its value.
 */
package unnamed;

import java.util.Map;

import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;
import ro.ixsanix.utils.address.AddressFieldType;

public final class VatFieldsFiller implements AddressFieldsListener
{
  private PersJuridicaAddEditPanel panel;

  public VatFieldsFiller(PersJuridicaAddEditPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void applyAddressFields(Map<AddressFieldType, String> fields)
  {
    PersJuridicaAddEditPanel.getVatFields(panel).setFlag("Platitor TVA", false);
    PersJuridicaAddEditPanel.getVatFields(panel).setFlag("Aplica TVA la incasare", false);

    for (AddressFieldType type : fields.keySet())
    {
      switch (type)
      {
        case COMPANY_VAT_ENABLED:
          // Boolean.parseBoolean gives true only for "true", in any letter case; any other text,
          // null included, leaves the flag false.
          PersJuridicaAddEditPanel.getVatFields(panel).setFlag("Platitor TVA", Boolean.parseBoolean(fields.get(type)));
          break;
        case COMPANY_VAT_AT_CASHIN:
          PersJuridicaAddEditPanel.getVatFields(panel).setFlag("Aplica TVA la incasare", Boolean.parseBoolean(fields.get(type)));
      }
    }
  }
}
