package ro.prinezo.utils.noarch.barcodelogic;

/**
 * Lower-case constants; name() yields these exact spellings, such as isScaleBarcode.
 */
public enum BarcodeAssertFieldTypeEnum {
	prod1, weight, batch, expiry, isScaleBarcode
}
