/*
 * Reuses the AclasPluExportListener export flow with the label "Bizerba" and the Bizerba CSV
 * format.
 */
package unnamed;

final class BizerbaExportListener extends AclasPluExportListener {
    BizerbaExportListener(ScaleExportMenuListener instance) {
        super(instance, "Bizerba", new BizerbaExportFormat());
    }
}
