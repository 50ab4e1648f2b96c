package unnamed;

public interface MainFrame2 {
    public void selectAgent(Agent row);
}
