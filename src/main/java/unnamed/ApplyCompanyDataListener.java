/*
 * Refreshable callback that, each time it is refreshed, pushes the fields of the StructuredAddress
 * it holds into the fields filler of a company add/edit panel.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;
import ro.ixsanix.utils.address.StructuredAddress;

public final class ApplyCompanyDataListener implements Refreshable
{
  private StructuredAddress data;
  private PersJuridicaAddEditPanel panel;

  public ApplyCompanyDataListener(PersJuridicaAddEditPanel panel, StructuredAddress data)
  {
    this.panel = panel;
    this.data = data;
  }

  @Override
  public final void refresh()
  {
    PersJuridicaAddEditPanel.getFieldsFiller(panel).applyFields(data.getFields());
  }
}
