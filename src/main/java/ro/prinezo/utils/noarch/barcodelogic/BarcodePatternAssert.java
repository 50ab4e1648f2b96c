package ro.prinezo.utils.noarch.barcodelogic;

import java.io.Serializable;
import java.util.Map;

/**
 * No code here assigns the fields, so they stay null unless filled reflectively.
 */
public class BarcodePatternAssert implements Serializable {

	private String testCode;
	private Map<String, Object> expect;

	public String getTestCode() {
		return testCode;
	}

	public Map<String, Object> getExpect() {
		return expect;
	}
}
