/*
 * Builds a fresh snapshot of the barcode settings from AppSettings on each get() call. The
 * prefixes default to "22" and "21", and the regex rules are parsed from a JSON array stored as
 * text.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import ro.prinezo.utils.noarch.barcodelogic.BarcodePatternBean;

public class BarcodeSettings {
	public String weightPrefix;
	public String internalCodePrefix;
	public List<BarcodePatternBean> rules;

	public static BarcodeSettings get() {
		BarcodeSettings s = new BarcodeSettings();
		AppSettings settings = AppSettings.getInstance();
		s.weightPrefix = settings.getString("barcodeWeightPrefix", "22");
		s.internalCodePrefix = settings.getString("barcodeInternalPrefix", "21");
		// The default "[]" gives an empty rule list, so BarcodeDecoder then returns an empty
		// result for every code; the list from Arrays.asList cannot grow or shrink.
		s.rules = Arrays.asList(AppUtils.gson.fromJson(settings.getString("barcodeRegexRules", "[]"), BarcodePatternBean[].class));
		return s;
	}
}
