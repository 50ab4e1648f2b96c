package ro.prinezo.utils.noarch;

/**
 * Has no fields or methods; an instance carries nothing but its type.
 */
public class FileOrUrlExportConfig {
}
