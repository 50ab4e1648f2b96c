/*
 * Lists the event kinds, each with a display title and a numeric code. Every code differs, but
 * several titles repeat; for example FACTURI_EMISE and FACTURI_EMISE_ALTELE both read Facturi
 * emise. fromName maps a constant's exact name back to the constant.
 */
package unnamed;

/**
 * Tipurile de evenimente utilizate in cadrul codului, care au un identificator
 * unic <br/>
 */
public enum EventType
{
    // Facturi emise
    FACTURI_EMISE("Facturi emise", 99), FACTURI_EMISE_ALTELE("Facturi emise", 0),
    // Facturi primite
    FACTURI_PRIMITE_MARFA("Facturi primite", 66), FACTURI_PRIMITE_ALTELE("Facturi primite",
            89),
    // Registru casa
    REGISTRU_CASA_INCASARE("Incasari clienti", 88), REGISTRU_CASA_PLATA("Registru casa / altele",
            1),
    // Incasari clienti
    INCASARI_CLIENTI_DIRECT("Incasari clienti", 98), INCASARI_CLIENTI_ALTELE(
            "Registru casa / altele", 86),
    // Plati furnizor
    PLATI_FURNIZORI("Plati furnizor", 97),

    // FrontOffice
    FO_MARCAJ("Marcaj produse", 1001), FO_RETUR_PRODUS("Retur produse", 1002), 
    FO_DELETE_ORDER(
            "Sters nota", 1003), FO_TRANSFER("Transfer produs intre mese", 1004), FO_NOTA(
            "Emis nota", 1005), FO_BON_FISCAL("Bon fiscal", 1006), FO_PROTOCOL(
    		"Protocol", 1008), FO_RAPORT("Raport", 1007);
    ;
    /**
     * MemshareExporter.saveDocumentNode uses title as the name of the third folder level, so
     * constants that share a title give that level the same name.
     */
    String title;
    /**
     * Numeric code of the event; unlike title, it is different for every constant.
     */
    public Integer eventType;
    
    EventType(String title, Integer eventType)
    {
        this.title = title;
        this.eventType = eventType;
    }
    
    /**
     * Matches the exact, case-sensitive constant name, so fromName("FO_NOTA") returns FO_NOTA.
     * "fo_nota" or any unknown name returns null instead of throwing, and a null argument throws
     * NullPointerException from the string switch.
     */
    public static EventType fromName(String eventType)
    {
    	switch(eventType)
    	{
    	case "FACTURI_EMISE": return FACTURI_EMISE;
    	case "FACTURI_EMISE_ALTELE": return FACTURI_EMISE_ALTELE;
    	case "FACTURI_PRIMITE_MARFA": return FACTURI_PRIMITE_MARFA;
    	case "FACTURI_PRIMITE_ALTELE": return FACTURI_PRIMITE_ALTELE;
    	case "REGISTRU_CASA_INCASARE": return REGISTRU_CASA_INCASARE;
    	case "REGISTRU_CASA_PLATA": return REGISTRU_CASA_PLATA;
    	case "INCASARI_CLIENTI_DIRECT": return INCASARI_CLIENTI_DIRECT;
    	case "INCASARI_CLIENTI_ALTELE": return INCASARI_CLIENTI_ALTELE;
    	case "PLATI_FURNIZORI": return PLATI_FURNIZORI;
    	case "FO_MARCAJ": return FO_MARCAJ;
    	case "FO_RETUR_PRODUS": return FO_RETUR_PRODUS;
    	case "FO_DELETE_ORDER": return FO_DELETE_ORDER;
    	case "FO_TRANSFER": return FO_TRANSFER;
    	case "FO_NOTA": return FO_NOTA;
    	case "FO_BON_FISCAL": return FO_BON_FISCAL;
    	case "FO_PROTOCOL": return FO_PROTOCOL;
    	case "FO_RAPORT": return FO_RAPORT;
    	default: return null;
    	}
    }
}
