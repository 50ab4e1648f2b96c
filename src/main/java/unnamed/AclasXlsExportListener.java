package unnamed;

final class AclasXlsExportListener extends AclasPluExportListener {
    /**
     * Reuses the PLU listener with this label and the XLS format.
     */
    AclasXlsExportListener(ScaleExportMenuListener instance) {
        super(instance, "Aclas (fisier XLS)", new AclasXlsExportFormat());
    }
}
