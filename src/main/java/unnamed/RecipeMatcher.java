package unnamed;

import java.util.List;
import java.util.Map;

public interface RecipeMatcher
{
    public List<Integer> matchIds(Product2 p, Map<String, TemplateRegistry> registries);    
}
