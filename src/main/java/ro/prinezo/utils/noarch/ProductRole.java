package ro.prinezo.utils.noarch;

/**
 * Constants are used as spelled; renaming one changes what name() and valueOf() accept.
 */
public enum ProductRole {
	SingleProductSalePOS, DeverTopMenu, DeverTopDelivery, MenuSale
}
