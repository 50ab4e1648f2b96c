package ro.prinezo.licensing.noarch.v2024;

/**
 * License request kinds; renaming or reordering constants changes their name() and ordinal()
 * values.
 */
public enum LicenseRequestType
{
	NO_LICENSE_CHANGES, ALTERATION_REQUESTED, NO_LICENSE_ON_CLIENT, INVALID_LICENSE, MUST_EXTEND
}
