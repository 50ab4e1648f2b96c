package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registrul template-urilor, indexate dupa cheie.
 */
public final class TemplateRegistry
{
	/**
	 * Numele template-ului.
	 */
	public String name;

	public int mode;
	
	/**
	 * Traducerile in diversele limbi
	 * posibile ale numelui template-ului.
	 */
	private Map<Language, String> labelsByRegion;
	
	/**
	 * Template-urile, dupa cheie.
	 */
	private Map<String, TemplateEntry> entriesByKey;
	
	/**
	 * Construieste o noua baza de date pentru template-uri. 
	 */
	public TemplateRegistry()
	{
		// Initializeaza.
		labelsByRegion = Collections.synchronizedMap(new LinkedHashMap<Language, String>());
		// Entries iterate in the order their keys were first added. Each single call locks on the
		// map.
		entriesByKey = Collections.synchronizedMap(new LinkedHashMap<String, TemplateEntry>());
		// Mapa creata fara a fi pastrata.
		Collections.synchronizedMap(new LinkedHashMap<>());
	}
	
	/**
	 * Adauga o traducere a numelui template-ului.
	 * @param region regiunea traducerii.
	 * @param name traducerea numelui.
	 */
	public final void putLabel(Language region, String name)
	{
		labelsByRegion.put(region, name);
	}
	
	/**
	 * Adauga o noua inregistrare in baza de date a template-urilor.
	 * @param entry datele unui template.
	 */
	public final void addEntry(TemplateEntry entry)
	{
		// key is transient, so default Gson or Java deserialization does not restore it. Set it
		// before adding. A repeated key replaces the older entry.
		entriesByKey.put(entry.key, entry);
	}
	
	/**
	 * Cauta un template din baza de date
	 * dupa cheia de indexare a acestuia.
	 * @param weekday cheia template-ului.
	 * @return template-ul gasit sau null.
	 */
	public final TemplateEntry findEntry(String weekday)
	{
		// Returns null for an unknown key.
		return entriesByKey.get(weekday);
	}
}
