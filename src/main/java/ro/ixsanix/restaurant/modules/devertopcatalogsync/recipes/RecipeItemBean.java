/*
 * One recipe ingredient, holding a local id, an ODF product id, an intermediary-product flag, the
 * gross quantity and a unit from UM.
 */
package ro.ixsanix.restaurant.modules.devertopcatalogsync.recipes;

import lombok.Getter;
import lombok.Setter;
import ro.prinezo.odf.gearbox.common.ODFId;

@Getter
@Setter
public class RecipeItemBean {
	private int rawMaterialOrIntermediaryProductLocalId;
	private ODFId productId;
	private boolean intermediaryProduct;
	private double grossQty;
	private UM standardizedMeasurementUnit;
}
