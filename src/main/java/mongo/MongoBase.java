/*
 * Subclasses the MongoDB driver's Mongo client, built through the inherited no-argument
 * constructor; the server, port and database fields are never set.
 */
package mongo;

import com.mongodb.Mongo;
import com.mongodb.MongoException;

import java.net.UnknownHostException;

public class MongoBase extends Mongo {

    private String _server;
    private int _port;
    private String _dbName;

    public MongoBase() throws UnknownHostException, MongoException {
        super();
    }

    public void find(){
        
    }
}
