/*
 * Holds five public string settings: url, user, password, account and checksum.
 */
package unnamed;

public class LicenseConfig {
	public String url;
	public String user;
	public String password;
	public String account;
	public String checksum;
}
