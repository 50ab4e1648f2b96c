package unnamed;

public class BaseRecord2 {

}
