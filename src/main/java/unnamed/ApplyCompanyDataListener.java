package unnamed;

import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

public final class ApplyCompanyDataListener implements Refreshable
{
  private CompanyData data;
  private PersJuridicaAddEditPanel panel;

  public ApplyCompanyDataListener(PersJuridicaAddEditPanel panel, CompanyData data)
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
