package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * O inregistrare din registrul template-urilor.
 */
public final class TemplateEntry
{
	/**
	 * Cheia de indexare a template-ului.
	 */
	public transient String key; 
	
	/**
	 * Prioritatea afisarii.
	 */
	public int weight;
	
	/**
	 * Traducerile numelui template-ului.
	 */
	private Map<Language, String> labels;
	
	/**
	 * Construieste un nou template.
	 */
	public TemplateEntry()
	{
		// Initializeaza.
		labels = Collections.synchronizedMap(new LinkedHashMap<Language, String>());
		// Mapa creata fara a fi pastrata.
		Collections.synchronizedMap(new LinkedHashMap<>());
	}
	
	/**
	 * Adauga o traducere in template.
	 * @param region regiunea traducerii.
	 * @param name traducerea numelui.
	 */
	public final void putLabel(Language region, String name)
	{
		// Putting an existing region replaces its label but keeps its first position, since
		// LinkedHashMap order ignores re-insertion.
		labels.put(region, name);
	}
}
