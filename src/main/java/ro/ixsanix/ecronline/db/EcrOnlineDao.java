/*
 * Prepares three statements on the ecr_online_bons table once, at construction, and exposes them
 * as public fields for callers to bind and execute: insert a bon, select rows with a given bon,
 * and read the highest bon.
 */
package ro.ixsanix.ecronline.db;

import java.sql.PreparedStatement;

import unnamed.CategoryRepository;
import unnamed.DatabaseConnection;

public class EcrOnlineDao implements CategoryRepository {

    private DatabaseConnection factory;
    
    public PreparedStatement insertBonStatement;
    public PreparedStatement selectBonStatement;
    public PreparedStatement maxBonStatement;
    
    public EcrOnlineDao(DatabaseConnection factory) {
        this.factory = factory;
        // Statements are prepared eagerly, so the connection must already be usable when this
        // object is created.
        this.buildPreparedStatements();
    }

    @Override
    public void buildPreparedStatements() {
        
        this.insertBonStatement       = this.factory.prepareStatement("insert into ecr_online_bons ( bon ) values ( ? )");
        this.selectBonStatement       = this.factory.prepareStatement("select * from ecr_online_bons where bon = ?");
        this.maxBonStatement       = this.factory.prepareStatement("select max(bon) from ecr_online_bons");

    }
    
}
