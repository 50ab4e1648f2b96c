/*
 * Holds one barcode rule: a name, a regular expression, an explanation and a list of self-test
 * asserts. checkAsserts compiles the expression once, decodes each assert's test code with it
 * through BarcodeDecoder, and compares the decoded fields against that assert's expected values,
 * keyed by BarcodeAssertFieldTypeEnum constant names. The result is true with no asserts, false as
 * soon as a code fails to decode, and otherwise the AND of every field check over all asserts.
 */
package ro.prinezo.utils.noarch.barcodelogic;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import ro.prinezo.utils.noarch.DateUtilsNoarch;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.BarcodeDecoder;
import unnamed.BarcodeResult;
import unnamed.DateUtils;

/**
 * Barcode pattern definition with its self-test asserts
 */
public class BarcodePatternBean implements Serializable, ProguardKeepMethods, ProguardKeepNames
{

    /**
     * name
     */
    private String name;

    /**
     * regex pattern
     */
    private String pattern;

    /**
     * explanation
     */
    private String explain;
    
    private List<BarcodePatternAssert> asserts;

    /**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the pattern
	 */
	public String getPattern() {
		return pattern;
	}

	/**
	 * @return the explain
	 */
	public String getExplain() {
		return explain;
	}


	/**
	 * @return the asserts
	 */
	public List<BarcodePatternAssert> getAsserts() {
		return asserts;
	}

    public BarcodePatternBean()
    {
    }


	/**
	 * checks that the pattern respects all conditions
	 * 
	 * @return true if all asserts returns true
	 */
	public boolean checkAsserts()
	{
		// A null list counts as passing, so a rule with no tests is accepted without compiling its
		// pattern.
		if(asserts==null)return true;
		
		// Shared across all asserts: once one field check fails it stays false, but the loop keeps
		// going so every assert is still decoded and printed.
		boolean okSoFar=true;
		
		Pattern barcodePattern=java.util.regex.Pattern.compile(pattern);
		for(BarcodePatternAssert patternAssert: asserts)
		{
			String code=patternAssert.getTestCode();
			// A null result means the pattern did not match this code; that ends the check at once
			// with false, regardless of earlier results.
			BarcodeResult decoded=BarcodeDecoder.decode(code, barcodePattern);
			System.err.println("Decoded : "+decoded);
			if(decoded==null)
			{
				System.err.println("BARCODE_REGEX : rule "+this+" cannot decode "+code+" !!");
				return false;
			}
			for(String key: patternAssert.getExpect().keySet())			
			{
				Object expectedValue = patternAssert.getExpect().get(key);
				System.out.println("Before field \""+key+"\" , value : \""+expectedValue+"\" , okSoFar "+okSoFar);
				
				// Expect keys must equal a constant name exactly, such as prod1 or expiry; the
				// value type must match the cast used in its case below.
				BarcodeAssertFieldTypeEnum assertType=BarcodeAssertFieldTypeEnum.valueOf(key);
				if(assertType==null)return false;
				
				switch (assertType) {
				case prod1:
					okSoFar=(okSoFar && decoded.product.equals((String)expectedValue)); 
					break;
				case weight:
					okSoFar=(okSoFar && decoded.weight.equals((Double)expectedValue)); 
					break;
				case batch:
					okSoFar=(okSoFar && decoded.batch.equals((String)expectedValue)); 
					break;
				case expiry:
					// The expected expiry is a ddMMyy string; it is moved to the end of that day
					// before comparing, so the decoder's expiry must also be an end-of-day time to
					// be equal.
					Date date=DateUtils.parse((String)expectedValue, "ddMMyy");
					Date endOfDay=DateUtilsNoarch.getEndOfDay(date);
					okSoFar=(okSoFar && decoded.expiry.equals(endOfDay)); 
					break;
				case isScaleBarcode:					
					// The expected value must be a Boolean, which is unboxed here for the
					// comparison.
					okSoFar=(okSoFar && (decoded.isScaleBarcode())==(boolean)expectedValue); 
					break;					
				default :
					return false;
				}
				
				

			}
			
			
		}
		
		return okSoFar;
	}
	/**
     * @return String
     */
    @Override
    public String toString()
    {
        final StringBuffer sb = new StringBuffer("BarcodePatternBean{");
        sb.append("name='").append(name).append('\'');
        sb.append(", pattern='").append(pattern).append('\'');
        sb.append(", explain='").append(explain).append('\'');
        
        sb.append('}');

        return sb.toString();
    }
}
