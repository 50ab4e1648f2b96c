package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaListPanel;

public final class PersFizicaListRefresher implements Refreshable {

    private PersFizicaListPanel panel;

    public PersFizicaListRefresher(PersFizicaListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void refresh() {
        panel.reload();
    }

}
