/*
 * Holds a client's identifiers, name, codes, available discount, balances keyed by string and
 * tax-component values. equals and hashCode use only clientId, idPF, clientName and casCode.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import ro.ixsanix.restaurant.base.ImpozitComponents;

public class ClientBean {

	public Integer clientId;
	public Integer idPF;
	public String  clientName;
	public String  casCode;
	String  cardCode;
	public double  availableDiscountBeforeNota;
	/**
	 * Hashtable rejects null keys and values, so putSold with a null key throws
	 * NullPointerException.
	 */
	Hashtable<String, Double> solduri = new Hashtable();  // solduri după cheie

	public final void putSold(String key, double value) {
		solduri.put(key, value);
	}

	/**
	 * Returns null for an unknown key, and unboxing that result into a double would throw.
	 */
	public final Double getSold(String key) {
		return solduri.get(key);
	}
	/**
	 * This field is not initialised, so it is null until assigned.
	 */
	public Map<ImpozitComponents, Double> impozitValues;


	@Override
	public boolean equals(Object target) {
		if (this == target) return true;
		if (target == null || getClass() != target.getClass()) return false;
		ClientBean that = (ClientBean) target;
		return Objects.equals(clientId, that.clientId) && Objects.equals(idPF, that.idPF) && Objects.equals(clientName, that.clientName) && Objects.equals(casCode, that.casCode);
	}

	/**
	 * Uses the same four fields as equals, so beans that are equal always have equal hashes.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(clientId, idPF, clientName, casCode);
	}

	@Override
	public String toString() {
		return "ClientBean{" +
				"clientId=" + clientId +
				", idPF=" + idPF +
				", clientName='" + clientName + '\'' +
				", casCode='" + casCode + '\'' +
				", cardCode='" + cardCode + '\'' +
				", availableDiscountBeforeNota=" + availableDiscountBeforeNota +
				", solduri=" + solduri +
				", impozitValues=" + impozitValues +
				'}';
	}
}
