/*
 * Mutable holder for one sync mapping: a code, a local resource id, an external unit, a local unit
 * and a ratio. Equality and hashing cover all five fields.
 */
package ro.ixsanix.nomenclatura.db;

import java.util.Objects;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class ProductSyncBean implements ProguardKeepMethods, ProguardKeepNames {
    private String code;
    private Integer localResource;
    private String externalUnit;
    private String localUnit;
    private double ratio;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getLocalResource() {
        return localResource;
    }

    public void setLocalResource(Integer localResource) {
        this.localResource = localResource;
    }

    public String getExternalUnit() {
        return externalUnit;
    }

    public void setExternalUnit(String externalUnit) {
        this.externalUnit = externalUnit;
    }

    public String getLocalUnit() {
        return localUnit;
    }

    public void setLocalUnit(String localUnit) {
        this.localUnit = localUnit;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    /**
     * ratio is compared with Double.compare, so two NaN ratios count as equal while 0.0 and -0.0
     * differ. The other fields may be null and are compared through Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductSyncBean that = (ProductSyncBean) o;
        return Objects.equals(localResource, that.localResource) &&
                Double.compare(that.ratio, ratio) == 0 &&
                Objects.equals(code, that.code) &&
                Objects.equals(externalUnit, that.externalUnit) &&
                Objects.equals(localUnit, that.localUnit);
    }

    /**
     * Hashes the same five fields as equals. ratio is boxed to Double, whose hash agrees with
     * Double.compare equality, so equal beans hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(code, localResource, externalUnit, localUnit, ratio);
    }
}
