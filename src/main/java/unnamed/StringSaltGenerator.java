/*
 * Jasypt salt generator that returns the bytes of one fixed string on every call, whatever length
 * is asked for, and tells jasypt to store that salt in encryption results.
 */
package unnamed;

import org.jasypt.salt.SaltGenerator;

public final class StringSaltGenerator implements SaltGenerator {
	private String salt;

	public StringSaltGenerator(String s) {
		salt = s;
	}

	public final byte[] generateSalt(int length) {
		return salt.getBytes();
	}

	public final boolean includePlainSaltInEncryptionResults() {
		return true;
	}
}
