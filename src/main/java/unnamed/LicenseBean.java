package unnamed;

/**
 * A licence change asked for by the user, sent with the beacon.
 */
public class LicenseBean
{
	String companyCui;
	String companyName;
	String features;
}
