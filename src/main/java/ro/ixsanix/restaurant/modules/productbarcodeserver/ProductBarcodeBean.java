/*
 * Empty class with no fields or methods.
 */
package ro.ixsanix.restaurant.modules.productbarcodeserver;

public class ProductBarcodeBean {
}
