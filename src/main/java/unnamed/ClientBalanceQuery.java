package unnamed;

/**
 * Query care returneaza clientul cu cardul dat, impreuna cu soldul contului sau.
 *
 */
public final class ClientBalanceQuery {

	/**
	 * The %%schema%% and %%card%% placeholders stay literal text here and must be replaced before
	 * execution.
	 */
	public static final String CLIENT_BALANCE_QUERY = "SELECT "
            + "sch_c.ID as ID_CLIENT__," + AsyncExecutor.columnExpression("NUME", "sch_pf", "NUME_PERSOANA__", "")
            + " , sch_pf.ID as ID_PF__ , " + AsyncExecutor.columnExpression("PRENUME", "sch_pf", "COD_CAS__", "") + " "
            // balance
            + ", COALESCE(SUM(sch_cc.VALOARE),0) as VALOARE_CONT__ " + "FROM "
            + "%%schema%%.CLIENTI sch_c LEFT OUTER JOIN %%schema%%.CONT_CLIENT sch_cc "
            // ON clause
            + "ON sch_cc.ID_CLIENT=sch_c.ID "
    		// join with persoane_fizice
    		+ "INNER JOIN %%schema%%.PERSOANE_FIZICE sch_pf ON sch_c.IDPERSFIZICA = sch_pf.ID "
            + "INNER JOIN %%schema%%.PROMOTII_CLIENTI sch_pc "
            + "ON (sch_pc.ID_CLIENT=sch_c.ID and sch_pc.id = (select max(id) from %%schema%%.promotii_clienti where id_client = sch_c.id ) )"
    		// where clause, filter by card
            + "WHERE sch_pc.CARD = '%%card%%' " + "GROUP BY "
    		// group by columns
            + "sch_c.ID, " + AsyncExecutor.columnExpression("NUME", "sch_pf", null, "") + "," + AsyncExecutor.columnExpression("PRENUME", "sch_pf", null, "") + " , sch_pf.ID";

}
