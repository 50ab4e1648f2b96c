/*
 * Immutable string identifier with Lombok value equality; of wraps an existing string, generateNew
 * uses a random UUID, and Jackson serialises it as the bare string.
 */
package ro.prinezo.odf.gearbox.common;

import java.util.UUID;

import com.fasterxml.jackson.annotation.JsonValue;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public final class ODFId {
	private final String id;

	private ODFId(String id) {
		this.id = id;
	}

	public static ODFId of(String id) {
		return new ODFId(id);
	}

	public static ODFId generateNew() {
		return new ODFId(UUID.randomUUID().toString());
	}

	@JsonValue
	public String toString() {
		return id;
	}
}
