/*
 * Returns filter weights for a product, chosen by hard-coded product id. It looks up the meat,
 * alergen, diet, cuisine and preparation registries, resolves fourteen named entries from them,
 * and appends the weights of the entries that fit the product. Only six product ids produce
 * weights; every other id yields an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MenuCategoryMatcher implements RecipeMatcher
{
    /**
     * Builds a new ArrayList on every call.
     */
    @Override
    public final List<Integer> matchIds(final MenuProduct p, final Map<String, TemplateRegistry> reg)
    {
        List<Integer> result;
        TemplateRegistry meat;
        TemplateRegistry alergen;
        TemplateRegistry diet;
        TemplateRegistry cuisine;
        TemplateRegistry preparation;
        
        TemplateEntry pork;
        TemplateEntry chicken;
        TemplateEntry veggy;
        TemplateEntry gluten;
        TemplateEntry egg;
        TemplateEntry italian;
        TemplateEntry romanian;
        TemplateEntry steamy;
        TemplateEntry mildSpicy;
        TemplateEntry moreSpicy;
        TemplateEntry verySpicy;
        TemplateEntry keto;
        TemplateEntry lowcarb;
        TemplateEntry lowfat;
        
        result = new ArrayList<Integer>();
        // All five registries must be present in reg: a missing key leaves null here, and the next
        // findEntry call on it throws NullPointerException.
        meat = reg.get("meat");
        alergen = reg.get("alergen");
        diet = reg.get("diet");
        cuisine = reg.get("cuisine");
        preparation = reg.get("preparation");
        
        // Every entry is resolved before the switch, even for ids that match no case.
        pork = meat.findEntry("pork");
        chicken = meat.findEntry("chicken");
        veggy = meat.findEntry("veggy");
        gluten = alergen.findEntry("gluten");
        egg = alergen.findEntry("egg");
        italian = cuisine.findEntry("italian");
        romanian = cuisine.findEntry("romanian");
        
        steamy = preparation.findEntry("steamy");
        mildSpicy = preparation.findEntry("mild_spicy");
        moreSpicy = preparation.findEntry("more_spicy");
        verySpicy = preparation.findEntry("very_spicy");
        
        keto = diet.findEntry("keto");
        lowcarb = diet.findEntry("lowcarb");
        lowfat = diet.findEntry("lowfat");
                
        // Weights are appended in case order. For example, product 938 yields [mildSpicy.weight,
        // lowcarb.weight], and product 988 yields five weights starting with chicken's.
        switch(p.id)
        {
            case 609: 
                result.add(pork.weight);
                result.add(veggy.weight);
                result.add(romanian.weight);
                result.add(moreSpicy.weight);
                break;
            case 611: 
                result.add(chicken.weight);
                result.add(italian.weight);
                result.add(verySpicy.weight);
                break;
            case 846: 
                result.add(egg.weight);
                result.add(gluten.weight);
                result.add(lowfat.weight);
                break;
            case 938: 
                result.add(mildSpicy.weight);
                result.add(lowcarb.weight);
                break;
            case 988: 
                result.add(chicken.weight);
                result.add(egg.weight);
                result.add(gluten.weight);
                result.add(keto.weight);
                result.add(steamy.weight);
                break;
            case 621: 
                result.add(chicken.weight);
                result.add(steamy.weight);
                result.add(verySpicy.weight);
                break;
            // Unlisted ids fall through here, and the empty list is returned.
            default: 
        }
        return result;
    }

}
